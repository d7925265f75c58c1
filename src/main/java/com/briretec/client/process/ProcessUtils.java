/*
 * Works out the current process name once and caches it in a static field. On API 28 and later it
 * asks Application.getProcessName; earlier versions call ActivityThread.currentProcessName by
 * reflection. If either gives nothing, it reads /proc/<pid>/cmdline, then scans the running app
 * processes, and last uses the application's manifest process name or the package name.
 * isMainProcess and isCurrentProcess compare that cached name against a target, ignoring case.
 */
package com.briretec.client.process;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.List;

public final class ProcessUtils {

    /**
     * Set by the first lookup; a null or empty value makes the next call look again. Access is not
     * synchronized, so concurrent first calls may each run the lookup.
     */
    private static String cachedProcessName;

    /**
     * Get current process name
     *
     * @return current process name
     */
    public static String getProcessName(Context context) {
        if (!TextUtils.isEmpty(cachedProcessName)) {
            return cachedProcessName;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            cachedProcessName = Application.getProcessName();
        } else {
            cachedProcessName = readCurrentProcessName();
        }
        // Reached when the platform call or reflection yields null or an empty string.
        if (TextUtils.isEmpty(cachedProcessName)) {
            cachedProcessName = readProcessNameByPid(context, android.os.Process.myPid());
        }
        return cachedProcessName;
    }

    /**
     * Main process check
     *
     * @return true if is main process
     */
    public static boolean isMainProcess(Context context) {
        // The main process is named after the package, so a process com.example matches but
        // com.example:push does not.
        return isCurrentProcess(context, context.getPackageName());
    }

    /**
     * Current process is target process check
     *
     * @return true if current is target process
     */
    public static boolean isCurrentProcess(Context context, String targetProcessName) {
        String currentProcessName = getProcessName(context);
        // A null target always gives false; a null current name also gives false, because
        // equalsIgnoreCase(null) is false.
        return targetProcessName != null && targetProcessName.equalsIgnoreCase(currentProcessName);
    }

    private static String readCurrentProcessName() {
        String processName = null;
        try {
            // Loads the class without initializing it; any failure is printed and leaves the
            // result null.
            Class<?> activityThread = Class.forName("android.app.ActivityThread", false, Application.class.getClassLoader());
            Method method = activityThread.getDeclaredMethod("currentProcessName");
            method.setAccessible(true);
            Object result = method.invoke(null);
            if (result != null && result instanceof String) {
                processName = (String) result;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return processName;
    }

    private static String readProcessNameByPid(Context context, int pid) {
        String processName = null;
        BufferedReader reader = null;
        try {
            // Takes the first line of the cmdline file, decoded as ISO-8859-1 so that each byte
            // becomes one char.
            reader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/" + pid + "/cmdline"), "iso-8859-1"));
            processName = reader.readLine();
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            try {
                reader.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // 兜底代码
        if (TextUtils.isEmpty(processName)) {
            // Second fallback: takes the first running process whose pid matches. A null list, or
            // no match, leaves the name empty.
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            for (int i = 0; processes != null && i < processes.size(); i++) {
                ActivityManager.RunningAppProcessInfo processInfo = processes.get(i);
                if (processInfo != null && processInfo.pid == pid) {
                    processName = processInfo.processName;
                    break;
                }
            }
        }
        // 禁止返回null值
        if (TextUtils.isEmpty(processName)) {
            // Last resort: the manifest process name, or the package name when that is empty. Only
            // a null ApplicationInfo can still leave the result null here.
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            if (applicationInfo != null) {
                processName = TextUtils.isEmpty(applicationInfo.processName) ? context.getPackageName() : applicationInfo.processName;
            }
        }
        return processName;
    }
}
