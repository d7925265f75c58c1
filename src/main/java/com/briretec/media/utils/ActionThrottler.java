/*
 * Drops actions that arrive too soon after the last one that ran, measured in uptime milliseconds;
 * getInstance shares one 500 ms throttler, created lazily on first use.
 */
package com.briretec.media.utils;

import android.os.SystemClock;

public class ActionThrottler {
    private static ActionThrottler instance = null;

    private final Long intervalMillis;
    private long lastRunTime = 0;

    public ActionThrottler(long intervalMillis) {
        this.intervalMillis = intervalMillis;
    }

    public static ActionThrottler getInstance() {
        if (instance == null) {
            // default 500ms
            instance = new ActionThrottler(500);
        }
        return instance;
    }

    public void runThrottled(Runnable r) {
        long current = SystemClock.uptimeMillis();
        // With an interval of 500 and a run at 1000, a call at 1400 is dropped and one at 1501
        // runs. Dropped calls do not move the window, but a null Runnable still does.
        if (current - lastRunTime <= intervalMillis) {
            return;
        }

        lastRunTime = SystemClock.uptimeMillis();
        if (r != null) {
            r.run();
        }
    }
}
