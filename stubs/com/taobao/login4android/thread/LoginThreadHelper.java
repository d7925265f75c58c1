// Stand-in for the sign-in SDK's thread/process helper.
package com.taobao.login4android.thread;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

public class LoginThreadHelper {

    public static String getCurProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == Process.myPid()) {
                    return info.processName;
                }
            }
        }
        return context.getApplicationInfo().processName;
    }
}
