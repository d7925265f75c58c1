/*
 * Builds thread_pool_monitor custom hits, gated by SettingsStore.getFlagOne(), and either sends
 * them through the default UT tracker or parks them in a static queue. sendOrQueue decides per hit
 * on AnalyticsMgr.c and always calls flushPending afterwards. Queued hits therefore go out, after
 * the current one, on the first later send attempt made while AnalyticsMgr.c is true.
 */
package com.taobao.android.f;

import androidx.annotation.NonNull;

import com.alibaba.analytics.AnalyticsMgr;
import com.taobao.android.a.MonitorEventFiller;
import com.taobao.android.a.MonitorPropertyFiller;
import com.taobao.android.task.TaskEnv;
import com.taobao.tao.log.TLog;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;

import java.util.LinkedList;
import java.util.List;

public class UTTracker {
    // 统计未就绪时暂存的埋点
    private static final List<UTHitBuilders.UTCustomHitBuilder> pendingHits = new LinkedList<>();

    private static void sendOrQueue(UTHitBuilders.UTCustomHitBuilder hit) {
        try {
            if (AnalyticsMgr.c) {
                UTAnalytics.getInstance().getDefaultTracker().send(hit.build());
            } else {
                // Within this class, queued hits are flushed only by a later sendOrQueue call.
                pendingHits.add(hit);
            }
        } catch (Exception e) {
            TLog.loge(TaskEnv.getLogTag(), "UTWrapper", "send ut failed" + e);
        } finally {
            // Runs even when sending threw, so the backlog gets a chance on every attempt.
            flushPending();
        }
    }

    private static void flushPending() {
        if (pendingHits.isEmpty()) {
            return;
        }
        try {
            if (AnalyticsMgr.c) {
                for (UTHitBuilders.UTCustomHitBuilder hit : pendingHits) {
                    UTAnalytics.getInstance().getDefaultTracker().send(hit.build());
                }
                // The list is cleared only after the whole loop finishes; an exception part-way
                // leaves it untouched.
                pendingHits.clear();
            }
        } catch (Exception e) {
            TLog.loge(TaskEnv.getLogTag(), "UTWrapper", "send ut failed again" + e);
        }
    }

    private static void sendMonitorHit(
            @NonNull String eventSuffix,
            @NonNull MonitorPropertyFiller propertyFiller,
            @NonNull MonitorEventFiller eventFiller,
            boolean isTimeout
    ) {
        if (!SettingsStore.getFlagOne()) {
            return;
        }
        UTHitBuilders.UTCustomHitBuilder hit =
                new UTHitBuilders.UTCustomHitBuilder("thread_pool_monitor");
        hit.setEventPage(eventSuffix);
        hit.setProperty("is_timeout", String.valueOf(isTimeout));
        // The event filler runs before the property filler, which is the last to touch the hit
        // before it is sent.
        eventFiller.fillEvent(hit);
        propertyFiller.fillProperties(hit);
        sendOrQueue(hit);

    }

    public static void reportTimeout(
            @NonNull MonitorPropertyFiller propertyFiller,
            @NonNull MonitorEventFiller eventFiller
    ) {
        sendMonitorHit("thread_pool_monitor_timeout", propertyFiller, eventFiller, true);
    }

    public static void reportNormal(
            @NonNull MonitorPropertyFiller propertyFiller,
            @NonNull MonitorEventFiller eventFiller
    ) {
        sendMonitorHit("thread_pool_monitor_normal", propertyFiller, eventFiller, false);
    }

    public static void sendSimpleHit(
            @NonNull String eventSuffix,
            @NonNull MonitorEventFiller eventFiller
    ) {
        if (!SettingsStore.getFlagOne()) {
            return;
        }
        UTHitBuilders.UTCustomHitBuilder hit =
                new UTHitBuilders.UTCustomHitBuilder("thread_pool_monitor");
        // The page is built from the suffix, so "reject" gives thread_pool_monitor_reject; unlike
        // sendMonitorHit, no is_timeout property or property filler is applied.
        hit.setEventPage("thread_pool_monitor_" + eventSuffix);
        eventFiller.fillEvent(hit);
        sendOrQueue(hit);

    }
}
