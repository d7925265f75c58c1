// Stand-in for the update SDK's helpers: the installed version name, JSON to objects (fastjson), and ending the
// app's other processes.
package com.taobao.update.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.util.List;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.update.framework.UpdateRuntime;

public class UpdateUtils {
    public static String getVersionName() {
        try {
            return UpdateRuntime.getContext().getPackageManager()
                    .getPackageInfo(UpdateRuntime.getContext().getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /** Kills this app's other processes (same uid), leaving the calling one. */
    public static void killChildProcesses(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) {
            return;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.uid == Process.myUid() && info.pid != Process.myPid()) {
                Process.killProcess(info.pid);
            }
        }
    }

    public static <T> T toJavaObject(JSONObject data, Class<T> clazz) {
        return data == null ? null : JSON.toJavaObject(data, clazz);
    }
}
