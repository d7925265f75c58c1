/*
 * Finds the name of the current process by trying the running-process list, then the process's
 * cmdline file, then the application info, and finally a fixed placeholder.
 */
package com.briretec.location.log;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

class ProcessNameUtil {

    /**
     * Any exception during the lookup is printed and turned into the literal string "null";
     * otherwise getProcessName never returns an empty name.
     */
    public static String getCurrentProcessName(Context context) {
        /**
         *    获取当前进程名
         */
        try {
            int pid = android.os.Process.myPid();
            String processName = getProcessName(context, pid);
            if (!TextUtils.isEmpty(processName)) {
                return processName;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "null";
    }

    public static String getProcessName(Context context, int pid) {
        String processName = null;

        // ActivityManager
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        // The first entry whose pid matches supplies the name; a null list or no match leaves
        // processName null for the next fallback.
        List<ActivityManager.RunningAppProcessInfo> info = am.getRunningAppProcesses();
        if (info != null) {
            for (int i = 0; i < info.size(); i++) {
                ActivityManager.RunningAppProcessInfo appProcess = info.get(i);
                if (appProcess != null) {
                    if (appProcess.pid == pid) {
                        processName = appProcess.processName;
                        break;
                    }
                }
            }
        }

        // /proc/<pid>/cmdline
        if (TextUtils.isEmpty(processName)) {
            BufferedReader cmdlineReader = null;
            try {
                // ISO-8859-1 maps every byte to exactly one character, so decoding the file cannot
                // fail on arbitrary bytes.
                cmdlineReader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/" + pid + "/cmdline"), "iso-8859-1"));
                processName = cmdlineReader.readLine();
            } catch (Throwable ignored) {
                // 读取失败时使用下面的 ApplicationInfo 兜底
            } finally {
                try {
                    cmdlineReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        if (TextUtils.isEmpty(processName)) {
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            if (applicationInfo != null) {
                // An empty process name in the application info falls back to the package name.
                processName = TextUtils.isEmpty(applicationInfo.processName) ? context.getPackageName() : applicationInfo.processName;
            }
        }
        // "unknown" is returned only when all three sources came up empty.
        return TextUtils.isEmpty(processName) ? "unknown" : processName;
    }
}
