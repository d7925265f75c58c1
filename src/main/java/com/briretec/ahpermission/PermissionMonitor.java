/*
 * Sends permission-flow events to the monitoring client under the "BASE" and "permission" tags.
 * logEvent writes a log entry whose detail has the current activity stack appended. commitSuccess
 * and commitFailure post a success or failure alarm that carries an optional extension map.
 */
package com.briretec.ahpermission;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.briretec.client.activitystack.ActivityStack;
import com.briretec.client.monitor.AHMAlarm;
import com.briretec.client.monitor.AHMLog;
import com.briretec.client.monitor.AHMonitor;

import java.util.List;
import java.util.Map;

public class PermissionMonitor {
    public static void logEvent(String eventPoint, String result, String message) {
        logEvent(eventPoint, result, message, null);
    }

    public static void logEvent(String eventPoint, String result, String message, Map<String, String> arg) {
        // Plain string concatenation: a null message gives "null; ActivityStack: ...", and an
        // empty stack appends "null".
        String detail = message + "; ActivityStack: " + getActivityStack();
        AHMonitor.log(new AHMLog("BASE", "permission", eventPoint, result, detail, null, null, null, arg));
    }

    public static void commitSuccess(Map<String, String> arg) {
        AHMAlarm ahmAlarm = new AHMAlarm("BASE", "permission");
        // Extensions are attached only for a non-null, non-empty map; otherwise the alarm carries
        // just its tags.
        if (arg != null && !arg.isEmpty()) {
            ahmAlarm.setExtensions(arg);
        }
        AHMonitor.commitSuccess(ahmAlarm);
    }

    public static void commitFailure(Map<String, String> arg) {
        AHMAlarm ahmAlarm = new AHMAlarm("BASE", "permission");
        if (arg != null && !arg.isEmpty()) {
            ahmAlarm.setExtensions(arg);
        }
        AHMonitor.commitFail(ahmAlarm);
    }

    @Nullable
    private static String getActivityStack() {
        List<Activity> activities = ActivityStack.getInstance().getActivities();
        if (activities.isEmpty()) {
            return null;
        }
        int count = activities.size();
        StringBuilder builder = new StringBuilder();
        // Joins the simple class names from the last list entry back to the first, so the list
        // [Main, Detail] becomes "Detail<<Main".
        for (int i = count - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            builder.append(activity.getClass().getSimpleName());
            if (i > 0) {
                builder.append("<<");
            }
        }
        return builder.toString();
    }
}
