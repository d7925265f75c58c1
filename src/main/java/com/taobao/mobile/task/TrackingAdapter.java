/*
 * Adapter that passes DinamicX exposure tracking calls to UserTrack, with each of the three
 * overloads mapped to a different UserTrack method and all arguments forwarded unchanged.
 */
package com.taobao.mobile.task;

import android.view.View;

import com.briretec.client.track.UserTrack;
import com.briretec.dinamicX.api.ExposureTracker;

import java.util.Map;

final class TrackingAdapter implements ExposureTracker {
    @Override
    public void trackExposure(String pageName, String eventId, String extra, Map<String, String> params, boolean flag) {
        // The variant without a view is recorded through trackEventFull.
        UserTrack.trackEventFull(pageName, eventId, extra, params, flag);
    }

    @Override
    public void trackExposure(String pageName, View view, String eventId, String extra, Map<String, String> params, boolean flag) {
        // Only this variant passes the exposed View along.
        UserTrack.trackExposureFull(pageName, view, eventId, extra, params, flag);
    }

    @Override
    public void trackExposure(String pageName, String eventId, Map<String, String> params, boolean flag) {
        // The variant with no extra string goes to trackCustomExposureFull.
        UserTrack.trackCustomExposureFull(pageName, eventId, params, flag);
    }
}
