/*
 * Opens the follow-up record history page for a conversation that is in diagnosis. handleRequest
 * takes the conversation from the request bundle or the hosting chat activity and copies its ids
 * into fields. It proceeds only when the doctor id and session id are both non-empty, then records
 * a tracking event and jumps to a page URL built from those ids. It returns false when the
 * conversation is missing, is not diagnosing, or lacks those ids.
 */
package com.briretec.consult.action;

import android.os.Bundle;
import android.text.TextUtils;

import com.briretec.client.track.UserTrack;
import com.briretec.client.uitils.PageJumpUtil;
import com.briretec.consult.activity.BaseConsultChatActivity;
import com.briretec.consult.data.ConversationInfoVO;
import com.briretec.imuikit.action.BasePagePlugin;
import com.briretec.imuikit.action.PluginCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * ################################################################################
 * ### 功能：随访记录历史
 * ### 提供方式：功能提供
 * ################################################################################
 */
public class RecoveryListAction extends BasePagePlugin  {
    /**
     * These fields are only overwritten when a diagnosing conversation is found, so a refused
     * request leaves the values from an earlier one in place.
     */
    private String patientId;
    private String doctorId;
    private String sessionId;
    private String patientUserId;
    private String categoryCode;
    private String visitId;

    @Override
    protected boolean handleRequest(Bundle bundle, PluginCallback pluginCallback) {
        boolean canStart = false;
        ConversationInfoVO conv = (ConversationInfoVO) bundle.getSerializable("conversationInfo");
        if (conv == null) {
            // The cast assumes the host context is a BaseConsultChatActivity when the bundle has
            // no conversation.
            conv = ((BaseConsultChatActivity)host.getContext()).getCurrentConversationInfo();
        }
        if (conv != null && conv.isDiagnosing()) {
            this.doctorId = conv.getDoctorId();
            this.sessionId = conv.getSessionId();
            this.patientId = conv.getPatientId();
            this.categoryCode = conv.getCategotyCode();
            this.visitId = conv.getVisitId();
            if (this.getIntentExtras() != null) {
                patientUserId = getIntentExtras().getString("patientUserId");
            }

            canStart = !TextUtils.isEmpty(this.doctorId) && !TextUtils.isEmpty(this.sessionId);
        }
        if (canStart) {
            //打开随访记录
            Map<String, String> utMap = new HashMap<>();
            // Tracking values fall back to an empty string, while the URL below uses the raw
            // fields.
            utMap.put("patient_id", !TextUtils.isEmpty(patientId) ? patientId : "");
            utMap.put("doctor_id", !TextUtils.isEmpty(doctorId) ? doctorId : "");
            utMap.put("visitId_id", !TextUtils.isEmpty(visitId) ? visitId : "");
            UserTrack.trackEvent("a2ox2.im.action_bar.fyrecovery_clk", "fuzhen_rp", utMap);

            // String.format writes a null field as the text "null" and does not URL-encode values.
            // For example, patient p1, doctor d1, session s1, visit v1 and user u1 give the query
            // patient_id=p1&doctor_id=d1&session_id=s1&visitId=v1&patientUserId=u1.
            PageJumpUtil.jumpToActivity(host.getContext(), String.format("akdoctor://page.akdoctor/flutter/fuzhenRecoveryList?patient_id=%s&doctor_id=%s&session_id=%s&visitId=%s&patientUserId=%s",patientId, doctorId, sessionId, visitId, patientUserId));
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
