/*
 * Default TrackListener used by TrackerBridge; both methods ignore their arguments.
 */
package com.briretec.dinamicX.util;

import com.briretec.dinamicX.api.TrackListener;

import java.util.Map;

final class NoopTracker implements TrackListener {
    @Override
    public void trackEventWithStatus(String eventName, boolean success, Map<String, String> params) {

    }

    @Override
    public void trackEvent(String eventName, Map<String, String> params) {

    }
}
