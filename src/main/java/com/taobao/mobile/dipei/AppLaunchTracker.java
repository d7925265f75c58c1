/*
 * In the main process only, init registers a foreground listener on ActivityStack and a push-click
 * handler on PushClickRouter. Both read static state (launch time, last foreground time,
 * first-launch flag) that decides the label sent to UserTrack. Foreground events are sent as
 * callup_app and push clicks as push_info. Cold-start reports are posted with a 3000 ms delay and
 * the rest are sent at once. init must run before any push click so that launchTime holds the real
 * start time.
 */
package com.taobao.mobile.dipei;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

import com.briretec.client.activitystack.ActivityStack;
import com.briretec.client.process.ProcessUtils;
import com.briretec.client.push2.PushClickRouter;
import com.briretec.client.receiver.IntentReceiver;
import com.briretec.client.track.UserTrack;
import com.briretec.client.uitils.ThreadDispatcher;
import com.taobao.selvodor.model.UserInfo;
import com.taobao.selvodor.session.DoctorPrefs;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reports app launches and push call-ups to user tracking with a cold start, warm start or active
 * label. All state is static and shared by the whole process.
 */
public class AppLaunchTracker {
    /**
     * Time of the last accepted foreground event. It is used to drop foreground events closer than
     * 1000 ms apart and also by isAppActive.
     */
    private static long lastForegroundTime;
    /**
     * True until the first accepted foreground event, which is then reported as a cold start.
     */
    private static boolean firstLaunch = true;
    /**
     * elapsedRealtime recorded at init; a push click within 5000 ms of it counts as a cold start.
     */
    private static long launchTime;
    private static String coldStartLabel = "coldStart";
    private static String warmStartLabel = "warmStart";
    private static boolean initialized;

    public static void init(Context context) {
        // Repeat calls return here, so launchTime keeps the first call's value and the listeners
        // are added only once.
        if (initialized) {
            return;
        }

        launchTime = SystemClock.elapsedRealtime();
        initialized = true;

        // In other processes only launchTime is set, and nothing is ever reported from them.
        if (ProcessUtils.isMainProcess(context)) {
            ActivityStack.getInstance().addListener(new ForegroundListener());
            PushClickRouter.getInstance().addHandler(new CallupReceiver());
        }
    }

    private static void sendCallupStat(String label) {
        Map<String, String> argMap = new HashMap<>();
        String docId = DoctorPrefs.getInstance().getDoctorId();
        argMap.put("docId", docId);
        String userId = UserInfo.getInstance().getUserId();
        argMap.put("uId", userId);
        UserTrack.trackCustomEventDefault("callup_app", label, null, null, argMap);
    }

    private static void reportPushLaunch() {

        String label;
        final long elapsedRealtime = SystemClock.elapsedRealtime();
        // Example: with init at 10,000 ms, a push click at 14,000 ms is 4,000 ms later, so it is
        // labelled coldStart. A click at 16,000 ms is 6,000 ms later, so isAppActive decides
        // between active and warmStart.
        if (elapsedRealtime - launchTime <= 5000) {
            label = coldStartLabel;
        } else if (isAppActive()) {
            label = "active";
        } else {
            label = warmStartLabel;
        }
        Map<String, String> argMap = new HashMap<>();
        String docId = DoctorPrefs.getInstance().getDoctorId();
        argMap.put("docId", docId);
        String userId = UserInfo.getInstance().getUserId();
        argMap.put("uId", userId);
        // argMap is built before the delay, so a delayed cold-start event carries the doctor and
        // user ids as they were at click time.
        if (coldStartLabel.equals(label)) {
            ThreadDispatcher.postDelayed(2,
                    () -> {
                        sendColdStartPush(argMap);
                    }, 3000L);
        } else {
            UserTrack.trackCustomEventDefault("push_info", "push_callup", label, null, argMap);
        }

    }

    private static void sendColdStartPush(Map<String, String> argMap) {
        UserTrack.trackCustomEventDefault("push_info", "push_callup", coldStartLabel, null, argMap);
    }

    private static boolean isAppActive() {

        // On Huawei devices with Android 8.0+ the state is derived from the activity stack
        if (Build.VERSION.SDK_INT >= 26
                && "HUAWEI".equals(com.alibaba.wireless.security.aopsdk.replace.android.os.Build.getMANUFACTURER())) {
            List<Activity> activities = ActivityStack.getInstance().getActivities();
            // Active means all of these: at least 1000 ms since the last foreground event, a
            // non-empty stack, and a stack that is not made up only of
            // ThirdPartyNotifyClickActivity.
            return SystemClock.elapsedRealtime() - lastForegroundTime >= 1000 && activities.size() != 0 &&
                    (activities.size() != 1 || !"com.briretec.im.push.ThirdPartyNotifyClickActivity".equals(activities.get(0).getClass().getName()));
        }

        return ActivityStack.getInstance().isAppForeground();
    }

    public static class ForegroundListener implements ActivityStack.AppStateListener {
        @Override
        public void onAppForeground() {
            // Example: with events at 5,000 ms and 5,600 ms, only the first is reported.
            if (SystemClock.elapsedRealtime() - lastForegroundTime < 1000) {
                return;
            }

            lastForegroundTime = SystemClock.elapsedRealtime();

            if (firstLaunch) {
                ThreadDispatcher.postDelayed(2,
                        () -> {
                            reportColdStart();
                        }, 3000L);
                // The flag is cleared now rather than when the delayed report runs, so a later
                // accepted foreground event reports warmStart even while that report is pending.
                firstLaunch = false;
            } else {
                reportCallup(warmStartLabel);
            }
        }

        @Override
        public void onAppBackground() {
        }

        private static void reportColdStart() {
            reportCallup(coldStartLabel);
        }
    }

    /**
     * Registered with PushClickRouter in init. Each received intent triggers reportPushLaunch, and
     * the intent's content is not read.
     */
    public static class CallupReceiver implements IntentReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            onCallupReceived();
        }
    }

    static void onCallupReceived() {
        reportPushLaunch();
    }

    static void reportCallup(String label) {
        sendCallupStat(label);
    }
}
