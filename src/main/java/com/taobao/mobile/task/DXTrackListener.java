package com.taobao.mobile.task;

import android.app.Application;

import com.briretec.client.monitor.AHMAlarm;
import com.briretec.client.monitor.AHMonitor;
import com.briretec.dinamicX.api.TrackListener;
import com.briretec.client.track.UserTrack;

import java.util.Map;

/**
 * Routes DinamicX engine events, installed through setTrackListener in DXInitTask: plain events go
 * to user tracking, events with a status to the monitor as success or failure alarms.
 */
final class DXTrackListener implements TrackListener {
    final Application application;

    DXTrackListener(Application application) {
        this.application = application;
    }

    @Override
    public void trackEvent(String event, Map<String, String> args) {
        UserTrack.trackEvent(event, "dinamicx", args);
    }

    @Override
    public void trackEventWithStatus(String event, boolean success, Map<String, String> args) {
        AHMAlarm alarm = new AHMAlarm("DinamicX", event);
        alarm.setExtensions(args);
        if (success) {
            AHMonitor.commitSuccess(alarm);
        } else {
            AHMonitor.commitFail(alarm);
        }
    }
}
