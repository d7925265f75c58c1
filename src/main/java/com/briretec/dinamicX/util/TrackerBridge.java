/*
 * Static holder for the TrackListener that track and trackEvent forward to; it starts as
 * NoopTracker and setTracker replaces it, ignoring null.
 */
package com.briretec.dinamicX.util;

import com.briretec.dinamicX.api.TrackListener;

import java.util.Map;

public class TrackerBridge {
    /**
     * Package-private, so classes in this package can assign it directly without the null check in
     * setTracker.
     */
    static TrackListener tracker = new NoopTracker();
    public static void setTracker(TrackListener tracker) {
        if (tracker == null) {
            return;
        }

        TrackerBridge.tracker = tracker;
    }

    public static void track(String eventName, boolean success, Map<String, String> params) {
        tracker.trackEventWithStatus(eventName, success, params);
    }

    public static void trackEvent(String eventName, Map<String, String> params) {
        tracker.trackEvent(eventName, params);
    }
}
