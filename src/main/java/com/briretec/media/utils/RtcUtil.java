/*
 * Holds the current RTC role in a static field shared across the process, and checks whether the
 * app's main process is in the foreground.
 */
package com.briretec.media.utils;

import android.app.ActivityManager;
import android.content.Context;

import com.taobao.selvodor.GlobalConfig;

import java.util.List;

public class RtcUtil {
    public enum Role {
        HOST,
        GUEST,
    }

    /**
     * Null until setCurrentRole is first called; nothing here synchronizes access.
     */
    private static Role currentRole;

    public static void setCurrentRole(Role role) {
        currentRole = role;
    }

    public static Role getCurrentRole() {
        return currentRole;
    }

    public static boolean isAppInForeground() {
        ActivityManager activityManager = (ActivityManager) GlobalConfig.getApplication()
                .getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = GlobalConfig.getApplication().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // Only a process named exactly like the package matches, so a separate process whose
            // name adds a suffix is not counted; a null process list counts as background.
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }
}
