/*
 * Static reporting helpers for scan events. Errors are logged through AHMonitor with the current
 * activity stack appended to the info text. Success and failure are committed as alarms under
 * fixed category strings, and extensions are attached only when present.
 */
package com.briretec.scan.util;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.briretec.client.activitystack.ActivityStack;
import com.briretec.client.monitor.AHMAlarm;
import com.briretec.client.monitor.AHMLog;
import com.briretec.client.monitor.AHMonitor;

import java.util.List;
import java.util.Map;

public class ScanMonitor {

    public static void logError(String scan, String module, String info) {
        // Errors logged this way carry no extensions.
        logWithActivityStack(scan, module, info, null);
    }

    public static void logWithActivityStack(String scan, String module, String info, Map<String, String> extensions) {
        // String concatenation turns a null description, which comes from an empty stack, into the
        // text null.
        info = info + "; ActivityStack: " + describeActivityStack();
        AHMLog log = new AHMLog("BASE", "scan", scan, module, info,
                null, null, null, extensions);
        AHMonitor.log(log);
    }

    public static void reportSuccess(Map<String, String> extensions) {
        AHMAlarm alarm = new AHMAlarm("BASE", "scan");
        // Null and empty maps are treated alike, and the alarm is then committed without
        // extensions.
        if (extensions != null && !extensions.isEmpty()) {
            alarm.setExtensions(extensions);
        }
        AHMonitor.commitSuccess(alarm);
    }

    public static void reportFailure(Map<String, String> extensions) {
        AHMAlarm alarm = new AHMAlarm("BASE", "scan");
        if (extensions != null && !extensions.isEmpty()) {
            alarm.setExtensions(extensions);
        }
        AHMonitor.commitFail(alarm);
    }

    @Nullable
    private static String describeActivityStack() {
        List<Activity> stack = ActivityStack.getInstance().getActivities();
        // An empty stack yields null.
        if (stack.isEmpty()) {
            return null;
        }
        StringBuilder info = new StringBuilder();
        // Top of the stack first, joined by "<<"
        for (int i = stack.size() - 1; i >= 0; i--) {
            Class<?> activityClass = stack.get(i).getClass();
            info.append(activityClass.getSimpleName());
            // The separator goes only between names. A list holding Home, List and Detail in that
            // order gives Detail<<List<<Home.
            if (i > 0) {
                info.append("<<");
            }
        }
        return info.toString();
    }
}
