/*
 * Turns the RPVerify outcome into a result map and tracking events, then calls the caller's
 * VerifyCallback. AUDIT_PASS is the only outcome treated as success. Every other result gets a
 * non-null failure message and takes the failure path, which also commits a monitor failure
 * carrying the result code.
 */
package com.taobao.selvodor.dr.helper;

import android.text.TextUtils;

import com.alibaba.security.realidentity.RPEventListener;
import com.alibaba.security.realidentity.RPResult;
import com.briretec.client.monitor.AHMAlarm;
import com.briretec.client.monitor.AHMonitor;
import com.briretec.client.track.UserTrack;

import java.util.HashMap;
import java.util.Map;

final class FaceVerifyResultListener extends RPEventListener {
    final Map resultMap;
    final String ticketId;
    final FaceVerifyHelper.VerifyCallback callback;

    FaceVerifyResultListener(Map map, String ticketId, FaceVerifyHelper.VerifyCallback callback) {
        this.resultMap = map;
        this.ticketId = ticketId;
        this.callback = callback;
    }

    @Override
    public void onFinish(RPResult auditResult, String s, String token) {
        // A null failResult means success; AUDIT_NOT is the one outcome with a specific message,
        // for a user who cancelled.
        String failResult = null;
        if (auditResult == RPResult.AUDIT_EXCEPTION) {
            failResult = "";
        } else if (auditResult == RPResult.AUDIT_NOT) {
            failResult = "未认证，用户主动取消";
        } else if (auditResult == RPResult.AUDIT_IN_AUDIT) {
            failResult = "";
        } else if (auditResult == RPResult.AUDIT_FAIL) {
            failResult = "";
        } else if (auditResult == RPResult.AUDIT_PASS) {
            failResult = null;
        } else {
            failResult = "";
        }
        if (failResult == null) {
            // Success is reported only while the map holds no ticketId, so once a non-null
            // ticketId is stored, a repeat call on the same map does nothing.
            if (resultMap.get("ticketId") == null) {
                AHMonitor.commitSuccess(new AHMAlarm("RPVerify", "RPResult"));
                resultMap.put("result", "FACE_VERIFY_SUCCESS");
                resultMap.put("ticketId", ticketId);
                Map map = new HashMap();
                map.put("status", "1");
                map.put("", "a2ox2.system.certificate.invoke");
                map.put("", "alhdoctor_app");
                map.put("logkey", "invoke");
                // Status 1 in the tracking map marks success; the failure path sends status 2.
                UserTrack.trackCustomEventDefault("system", "", "", "", map);
                callback.onSuccess(resultMap);
                return;
            }
        } else {
            AHMAlarm alarm = new AHMAlarm("RPVerify", "RPResult");
            // The monitor alarm carries the numeric RPResult code and the failure message.
            alarm.setErrorCode(String.valueOf(auditResult.code)).setErrorMsg(failResult);
            AHMonitor.commitFail(alarm);
            resultMap.put("result", "FACE_VERIFY_FAILED");
            resultMap.put("errorMsg", failResult);
            // The ticket id is attached as errorTicketId only when it is non-empty.
            if (!TextUtils.isEmpty(ticketId)) {
                resultMap.put("errorTicketId", ticketId);
            }
            Map map = new HashMap();
            map.put("status", "2");
            map.put("", "a2ox2.system.certificate.invoke");
            map.put("", "alhdoctor_app");
            map.put("logkey", "invoke");
            UserTrack.trackCustomEventDefault("system", "", "", "", map);
            callback.onFailure(resultMap);
        }
    }
}
