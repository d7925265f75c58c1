/*
 * Sends analytics hits through UTAnalytics' default tracker for control events, page views and
 * custom events. Each public method replaces a null map with a new one, and resolveSpm copies the
 * spm value into that map's spm-cnt key before sending. Maps passed in by callers are modified in
 * place. Calls missing their required name, id or code send nothing.
 */
package com.briretec.client;

import android.text.TextUtils;

import com.alibaba.analytics.core.model.LogField;
import com.briretec.client.service.spi.TrackService;
import com.briretec.client.track.SpmInfo;
import com.briretec.client.track.SpmParser;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;
import com.ut.mini.internal.UTOriginalCustomHitBuilder;

import java.util.HashMap;
import java.util.Map;

public class UtTracker implements TrackService {

    private final String eventTypeKey = "ev_ct";
    private final String logKeyField = "logkey";
    private final String spmKey = "spm";
    private final String spmCountKey = "spm_cnt";

    @Override
    public void trackEvent(String pageName, String keyEvent, Map<String, String> map) {
        // Both the page name and the event key must be non-empty, otherwise no hit is sent.
        if (!TextUtils.isEmpty(pageName) && !TextUtils.isEmpty(keyEvent)) {
            if (map == null) {
                map = new HashMap<>();
            }
            String spmCnt = resolveSpm(map);
            // A resolved spm is also set as spm-url in the tracker's next-page properties.
            if (!TextUtils.isEmpty(spmCnt)) {
                Map<String, String> props = new HashMap<>();
                props.put("spm-url", spmCnt);
                UTAnalytics.getInstance().getDefaultTracker().updateNextPageProperties(props);
            }
            UTHitBuilders.UTControlHitBuilder builder = new UTHitBuilders.UTControlHitBuilder(pageName, keyEvent);
            builder.setProperties(map);
            UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
        }
    }

    @Override
    public void trackPageView(String pageName, String eventId, Map<String, String> map) {
        if (!TextUtils.isEmpty(eventId)) {
            if (map == null) {
                map = new HashMap<>();
            }
            resolveSpm(map);
            // The event id is stored as a string under the EVENTID log field; the page field is
            // set only for a non-empty page name.
            map.put(LogField.EVENTID.toString(), "" + eventId);
            if (!TextUtils.isEmpty(pageName)) {
                map.put(LogField.PAGE.toString(), pageName);
            }
            map.put("_bmbu", "yes");
            UTAnalytics.getInstance().getDefaultTracker().send(map);
        }
    }

    /**
     * Returns the first non-empty value among spm-cnt, spm and spm-url and copies it into spm-cnt.
     * For {spm: "a.b"} it sets spm-cnt to "a.b" and returns it. When none is present it returns
     * the last empty or null value and leaves the map unchanged.
     */
    private String resolveSpm(Map<String, String> map) {
        String spm = null;
        if (map != null) {
            String value = map.get("spm-cnt");
            if (TextUtils.isEmpty(value)) {
                value = map.get("spm");
            }
            if (TextUtils.isEmpty(value)) {
                value = map.get("spm-url");
            }
            spm = value;
            if (!TextUtils.isEmpty(spm)) {
                map.put("spm-cnt", spm);
            }
        }
        return spm;
    }

    @Override
    public void trackCustom(String logCode, String eventKey, Map<String, String> map) {
        SpmInfo info;
        // Log codes that SpmParser cannot parse are dropped without sending.
        if (!TextUtils.isEmpty(logCode) && (info = SpmParser.parse(logCode)) != null) {
            if (map == null) {
                map = new HashMap<>();
            }
            map.put("ev_ct", eventKey);
            map.put("logkey", info.getLogKey());
            map.put("spm_cnt", logCode);
            UTOriginalCustomHitBuilder builder = new UTOriginalCustomHitBuilder(info.getPage(), 2201, info.getArg1(), null, null, map);
            UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
        }
    }
}
