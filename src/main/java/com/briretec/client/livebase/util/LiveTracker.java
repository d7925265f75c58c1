/*
 * Sends the live room's tracking events and failure alarms. The single instance holds one mutable
 * map of common parameters, which every call that asks for them copies into each event until
 * clearCommonParams empties it. The instance methods build the spm from the activity's page spm
 * plus block and item. The static methods take a ready spm and add the common parameters through
 * INSTANCE only when withCommon is true. commitAlarm wraps its arguments in an AHMAlarm and
 * commits it as a failure.
 */
package com.briretec.client.livebase.util;

import android.text.TextUtils;

import com.briretec.client.monitor.AHMAlarm;
import com.briretec.client.monitor.AHMonitor;
import com.briretec.client.track.UserTrack;
import com.taobao.selvodor.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Tracking of the live room. The room's common parameters (live_id, doctor_id, ...) are added to
 * every event; clicks are named a.b of the page's spm + "." + block + "." + item.
 */
public class LiveTracker {
    private static final String EVENT_CT = "live";
    private static final LiveTracker INSTANCE = new LiveTracker();

    /**
     * Shared by all events; putting the same key again replaces the old value. getCommonParams
     * returns this map itself, so changes made through it reach later events too.
     */
    private final Map<String, String> commonParams = new HashMap<>();

    public static LiveTracker getInstance() {
        return INSTANCE;
    }

    public void putCommonParam(String key, String value) {
        commonParams.put(key, value);
    }

    public Map<String, String> getCommonParams() {
        return commonParams;
    }

    public void clearCommonParams() {
        commonParams.clear();
    }

    public void trackClick(BaseActivity activity, String block, String item, Map<String, String> params) {
        UserTrack.trackEventWithPosition(spmOf(activity, block, item), EVENT_CT, "", withCommon(params));
    }

    public void trackCustomEvent(BaseActivity activity, String block, String item, Map<String, String> params) {
        UserTrack.trackEvent(spmOf(activity, block, item), EVENT_CT, withCommon(params));
    }

    public static void sendPageEvent(String spm) {
        sendPageEvent(spm, null, false);
    }

    /**
     * A click of the page; withCommon adds the room's common parameters.
     */
    public static void sendPageEvent(String spm, Map<String, String> params, boolean withCommon) {
        // When withCommon is false, params go through unchanged and may be null, as the
        // one-argument overload passes.
        UserTrack.trackEventWithPosition(spm, EVENT_CT, "", withCommon ? INSTANCE.withCommon(params) : params);
    }

    public static void sendCustomEvent(String spm, Map<String, String> params, boolean withCommon) {
        UserTrack.trackEvent(spm, EVENT_CT, withCommon ? INSTANCE.withCommon(params) : params);
    }

    public static void commitAlarm(String monitorPoint, String errorCode, String errorMsg, Map<String, String> params) {
        // The module is fixed to "AHMEDIA"; params becomes the alarm's extensions as the same map,
        // not a copy.
        AHMAlarm alarm = new AHMAlarm("AHMEDIA", monitorPoint, errorCode, errorMsg);
        alarm.setExtensions(params);
        AHMonitor.commitFail(alarm);
    }

    private Map<String, String> withCommon(Map<String, String> params) {
        // Builds a new map each time, so the shared map is never changed. The caller's params are
        // put last and win on equal keys: common {live_id=7} with params {live_id=9, x=1} gives
        // {live_id=9, x=1}.
        Map<String, String> all = new HashMap<>(commonParams);
        if (params != null) {
            all.putAll(params);
        }
        return all;
    }

    private static String spmOf(BaseActivity activity, String block, String item) {
        String page = activity == null ? null : activity.getspm();
        // The dot is escaped because split takes a regex. A null activity or an empty spm gives no
        // parts.
        String[] parts = TextUtils.isEmpty(page) ? new String[0] : page.split("\\.");
        // Page "a1.b2.c3" with block "chat" and item "send" gives "a1.b2.chat.send". A page of one
        // segment, such as "a1", or no page at all falls back to UserTrack.appTag + ".0".
        return (parts.length >= 2 ? parts[0] + "." + parts[1] : UserTrack.appTag + ".0") + "." + block + "." + item;
    }
}
