package com.taobao.alijk.stub;

import com.ut.mini.UTAnalytics;
import com.ut.mini.UTTracker;
import com.ut.mini.internal.UTOriginalCustomHitBuilder;

/**
 * Page events of screens that are not tracked as pages of their own (the splash screen): each one
 * is sent as a custom hit of the default tracker.
 */
public class PageTracker {
    private static UTTracker tracker;

    public static void init() {
        tracker = UTAnalytics.getInstance().getDefaultTracker();
    }

    public static void trackPage(int eventId, String pageName, String action) {
        if (tracker == null) {
            init();
        }
        tracker.send(new UTOriginalCustomHitBuilder(pageName, eventId, action, null, null, null).build());
    }
}
