/*
 * Sends router events to the app's monitoring, alarm and user-tracking services. Monitor logs
 * carry the current activity stack joined by ">>". Failure alarms carry the top activity's name,
 * the URI and the error. Failed opens go out as a custom tracking event with URL-encoded values.
 * alertUrlProblem shows the error only as a debug toast. Every method is static and builds its
 * payload afresh on each call.
 */
package com.briretec.router.core.util;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.briretec.client.activitystack.ActivityStack;
import com.briretec.client.track.UserTrack;
import com.briretec.client.monitor.AHMAlarm;
import com.briretec.client.monitor.AHMLog;
import com.briretec.client.monitor.AHMonitor;
import com.briretec.router.core.AHUri;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RouteMonitor {

    public static void reportRouteEvent(String action, String errorMsg, @NonNull AHUri uri) {
        String url = uri.getOriginUrl();
        Map<String, String> extras = new HashMap<>();
        extras.put("url", url);
        extras.put("scheme", uri.getScheme());
        extras.put("urlPath", uri.getPath());

        // errorMsg fills the result slot and msg is left empty, so a SUCCESS event has an empty
        // result.
        reportMonitorWithExtras(action, errorMsg,
                url, "", extras);
    }

    public static void reportMonitor(String action, String result, String url, String msg) {
        reportMonitorWithExtras(action, result, url, msg, null);
    }

    public static void reportMonitorWithExtras(String action, String result, String url, String msg, Map<String, String> extras) {
        // The log line appears only in debug builds, but the AHMLog is always sent, and extras may
        // be null.
        RouteLog.info("RouteMonitor",
                "action: " + action + ", result: " + result + ", uri: " + url + ", msg: " + msg);

        AHMLog baseLog = new AHMLog("BASE", "ROUTER",
                action, result, msg, null, url, getPageStack(), extras);
        AHMonitor.log(baseLog);
    }

    public static void commitSuccessAlarm() {
        AHMAlarm alarm = new AHMAlarm("BASE", "ROUTER");
        AHMonitor.commitSuccess(alarm);
    }

    public static void reportFailure(String urlStr, String errorMsg) {
        // Same as reportFailureWithExtras with no caller extensions.
        reportFailureWithExtras(urlStr, errorMsg, (Map<String, String>) null);
    }

    public static void reportFailureWithExtras(String urlStr, String errorMsg, Map<String, String> extensions) {
        AHMAlarm alarm = new AHMAlarm("BASE", "ROUTER",
                urlStr, errorMsg);
        // Caller extensions are applied first; the activity, uri and errorMsg entries are added
        // after them.
        if (extensions != null && !extensions.isEmpty()) {
            alarm.setExtensions(extensions);
        }

        Activity activity = ActivityStack.getInstance().getTopActivity();
        if (activity != null) {
            alarm.addExtension("activity", activity.getClass().getSimpleName());
        }
        alarm.addExtension("uri", urlStr);
        alarm.addExtension("errorMsg", errorMsg);
        AHMonitor.commitFail(alarm);
    }

    @Nullable
    private static String getPageStack() {
        // Example: activities [Main, Detail] give "Main>>Detail". No activities give null, not an
        // empty string.
        List<Activity> activities = ActivityStack.getInstance().getActivities();
        if (activities.isEmpty()) {
            return null;
        }
        StringBuilder buffer = new StringBuilder();
        for (int i = 0; i < activities.size(); i++) {
            buffer.append(activities.get(i).getClass().getSimpleName());
            if (i < activities.size() - 1) {
                buffer.append(">>");
            }
        }
        return buffer.toString();
    }

    public static void reportFailedOpen(String url, String errorMsg){
        Map<String,String> properties = new HashMap<String, String>();
        // encodeUrl returns "" for a null value or a failed encoding, so these entries are never
        // null.
        properties.put("uri", RouteUtil.encodeUrl(url));
        properties.put("errorMsg", RouteUtil.encodeUrl(errorMsg));


        String pageInfo = getPageStack();
        // A missing stack is sent as an empty string rather than null.
        if (pageInfo == null) {
            pageInfo = "";
        }
        properties.put("pageInfo", pageInfo);

        properties.put("spm-cnt", "alihospital_app.router.openuri.failed");
        properties.put("logkey", "failed");
        properties.put("ev_ct", "statistics"); // 事件类别埋点
        UserTrack.trackCustomEventDefault("router", "failed",
                null, null, properties);
    }

    public static void alertUrlProblem(String url, String errorMsg) {
        // Shown only in debuggable builds, through ToastUtil2, with the error above the URL.
        ToastUtil2.showToast("url有问题，请找路由同学协助解决！\n\n" + errorMsg
                + "：" + "\n\n" + url);
    }
}
