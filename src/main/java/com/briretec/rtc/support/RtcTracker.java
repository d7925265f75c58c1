/*
 * Builds tracking payloads for voice-call pages and monitor logs. trackCallEvent and trackPageView
 * compose an spm-url from the default page name, a role-dependent segment and the span value, then
 * send it through TrackHelper.trackEvent. trackMonitorLog, and trackCallEvent when given an
 * action, add shared fields from fillCommonParams, which reads the current call from RtcManager.
 */
package com.briretec.rtc.support;

import android.text.TextUtils;

import com.briretec.client.monitor.AHMLog;
import com.briretec.client.monitor.AHMonitor;
import com.briretec.client.service.spi.TrackHelper;
import com.briretec.rtc.RtcManager;
import com.briretec.rtc.common.RtcConstants;

import java.util.HashMap;
import java.util.Map;

public class RtcTracker {

    public static void trackCallEvent(String spanValue, String eventId, String arg1, String action) {
        Map map = new HashMap();
        StringBuilder spm = new StringBuilder();
        spm.append(TrackHelper.defaultPageName);
        spm.append(".");
        // The spm segment depends on the current call role
        if (RtcManager.getInstance().getRole() == RtcConstants.callStateUnset) {
            spm.append("17692954");
            spm.append(".");
        } else {
            spm.append("17686893");
            spm.append(".");
        }
        // A null span becomes "0", so span null gives <page>.<segment>.quickVoice.0.
        spm.append("quickVoice").append(".").append(spanValue == null ? "0" : spanValue);
        map.put("spm-url", spm.toString());
        map.put("uiend", RtcManager.getInstance().getCalleeId());
        map.put("callingStatus", arg1);
        map.put("visitId", RtcManager.getInstance().getCallerId());
        map.put("currentMs", "" + System.currentTimeMillis());
        map.put("stage", "FULFILL");
        map.put("title", "极速语音");
        // Common fields are added only for a non-empty action; visitId is then written again with
        // the same caller ID.
        if (!TextUtils.isEmpty(action)) {
            map.put("action", action);
            fillCommonParams(map);
        }
        TrackHelper.trackEvent("Page_Voice_Calls_Page",eventId, map);
    }

    public static void fillCommonParams(Map<String, String> map){
        map.put("domain","AHMEDIA");
        map.put("bizDomain","ALIDOC_QUICK_CONSULTATION");
        map.put("visitId",RtcManager.getInstance().getCallerId());
        // An exception here, such as from a null conference or action info, is printed and keeps
        // the keys already set; domain, bizDomain and visitId are always present.
        try {
            // With no role set, sessionId is the user's extensions string and roomId comes from
            // the conference info; otherwise both come from RtcManager's action info.
            if (RtcManager.getInstance().getRole() == RtcConstants.callStateUnset){
                map.put("sessionId",RtcManager.getInstance().getConferenceInfo().getUserInfo().mExtensions);
                map.put("roomId",RtcManager.getInstance().getConferenceInfo().getRoomId());
            } else {
                map.put("sessionId",RtcManager.getInstance().getActionInfo().extentions.sessionId);
                map.put("roomId",RtcManager.getInstance().getActionInfo().roomId);
            }
            // Always read from the conference info, so in the other role a missing conference
            // stops here after sessionId and roomId are already set.
            map.put("extentions",RtcManager.getInstance().getConferenceInfo().getUserInfo().mExtensions);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void trackPageView(String spanValue, String arg1) {
        Map<String, String> map = new HashMap<>();
        StringBuilder spm = new StringBuilder();
        spm.append(TrackHelper.defaultPageName);
        spm.append(".");
        if (RtcManager.getInstance().getRole() == RtcConstants.callStateUnset) {
            spm.append("17692954");
            spm.append(".");
        } else {
            spm.append("17686893");
            spm.append(".");
        }
        spm.append("quickVoice").append(".").append(spanValue == null ? "0" : spanValue);
        map.put("spm-url",spm.toString());
        TrackHelper.trackEvent("Page_Voice_Calls_Page", arg1, map);
    }

    public static void trackMonitorLog(String eventId, Map<String, String> map) {
        // A null map is replaced with a new one, which fillCommonParams then fills.
        if (map == null){
            map = new HashMap<>();
        }
        fillCommonParams(map);
        AHMLog ahmLog = new AHMLog("AHMEDIA","ALIDOC_QUICK_CONSULTATION",eventId);
        // The caller's map object itself becomes the log's extensions, with the common fields
        // added into it.
        ahmLog.extensions = map;
        AHMonitor.log(ahmLog);
    }
}
