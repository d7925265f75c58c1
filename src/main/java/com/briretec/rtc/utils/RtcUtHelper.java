/*
 * Reports click events for the voice-call page through UTHelper.viewClicked, with an spm-url of
 * the form SPMA.b.quickVoice.d. The b segment depends on whether BrireTecRtcManager reports the
 * doctor role. The three-argument overload also puts call context into the map: uiend, calling
 * status, visit id, current time in ms, and a fixed stage and title. The two-argument overload
 * sends only the spm-url. Both read the manager singleton at call time, so its role and visit
 * values are whatever it holds when the event fires.
 */
package com.briretec.rtc.utils;

import com.briretec.client.config.provider.UTHelper;
import com.briretec.rtc.BrireTecRtcManager;
import com.briretec.rtc.common.BrireTecRtcCommon;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;
import java.util.Map;

/**
 * RTC 语音通话页面的埋点工具，spm-url 按角色区分 b 段
 * */
public class RtcUtHelper {
    public static transient IpChange $ipChange;

    public static void customEvent(String spmd, String eventName, String callingStatus) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("customEvent.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{spmd, eventName, callingStatus});
            return;
        }
        Map<String, String> map = new HashMap<>();
        StringBuilder builder = new StringBuilder();
        builder.append(UTHelper.SPMA).append(".");
        // The doctor role picks the first b segment, and every other role value gets the second.
        if (BrireTecRtcManager.getInstance().getRole() == BrireTecRtcCommon.RTC_ROLE_DOCTOR) {
            builder.append("17692954").append(".");
        } else {
            builder.append("17686893").append(".");
        }
        // A null spmd becomes "0", so the doctor role with a null spmd yields
        // SPMA.17692954.quickVoice.0.
        builder.append("quickVoice").append(".").append(spmd == null ? "0" : spmd);
        map.put("spm-url", builder.toString());
        map.put("uiend", BrireTecRtcManager.getInstance().getUiend());
        map.put("callingStatus", callingStatus);
        map.put("visitId", BrireTecRtcManager.getInstance().getVisitId());
        // The timestamp is stored as a decimal string because the map holds only strings.
        map.put("currentMs", "" + System.currentTimeMillis());
        map.put("stage", "FULFILL");
        map.put("title", "极速语音");
        UTHelper.viewClicked("Page_Voice_Calls_Page", eventName, map);
    }

    public static void customEvent(String spmd, String eventName) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("customEvent.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{spmd, eventName});
            return;
        }
        Map<String, String> map = new HashMap<>();
        StringBuilder builder = new StringBuilder();
        builder.append(UTHelper.SPMA).append(".");
        if (BrireTecRtcManager.getInstance().getRole() == BrireTecRtcCommon.RTC_ROLE_DOCTOR) {
            builder.append("17692954").append(".");
        } else {
            builder.append("17686893").append(".");
        }
        // Built exactly as in the three-argument overload, so both overloads report the same
        // spm-url for the same role and spmd.
        builder.append("quickVoice").append(".").append(spmd == null ? "0" : spmd);
        map.put("spm-url", builder.toString());
        UTHelper.viewClicked("Page_Voice_Calls_Page", eventName, map);
    }
}
