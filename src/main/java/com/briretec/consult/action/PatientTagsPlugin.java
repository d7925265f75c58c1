/*
 * Opens the patient tags page from the chat window. It resolves the conversation from the bundle
 * first and the host activity second, and requires a diagnosing consultation with both doctor and
 * session ids. It then logs a click event and jumps to a page URL built from the patient id.
 * Conversation fields are copied into instance fields on each request, and patientUserId is read
 * from the intent extras when they exist.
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
 * 从聊天窗口打开患者标签
 */
public class PatientTagsPlugin extends BasePagePlugin {

    private String doctorId;
    private String sessionId;
    private String patientId;
    private String patientUserId;
    private String categoryCode;
    private String visitId;

    @Override
    protected boolean handleRequest(Bundle bundle, PluginCallback callback) {

        ConversationInfoVO conversationInfoVO = (ConversationInfoVO) bundle.getSerializable("conversationInfo");
        if (conversationInfoVO == null) {
            conversationInfoVO = ((BaseConsultChatActivity)host.getContext()).getCurrentConversationInfo();
        }

        if (conversationInfoVO == null ||!conversationInfoVO.isDiagnosing()) {
            return false;
        }

        doctorId = conversationInfoVO.getDoctorId();
        sessionId = conversationInfoVO.getSessionId();
        patientId = conversationInfoVO.getPatientId();
        categoryCode = conversationInfoVO.getCategotyCode();
        visitId = conversationInfoVO.getVisitId();

        if (getIntentExtras() != null) {
            patientUserId = getIntentExtras().getString("patientUserId");
        }

        if (TextUtils.isEmpty(doctorId) || TextUtils.isEmpty(sessionId)) {
            return false;
        }

        Map<String, String> maps = new HashMap<>();
        // Null or empty ids are tracked as empty strings, so the map never holds null values.
        maps.put("patient_id", ((!TextUtils.isEmpty(patientId)) ? patientId : ""));
        maps.put("doctor_id", ((!TextUtils.isEmpty(doctorId)) ? doctorId : ""));
        UserTrack.trackEvent("a2ox2.im.action_bar.setTagClk", "inquiryfast", maps);

        // The %s is replaced with patientId; if patientId is null, String.format writes the text
        // "null" into the URL.
        String schema = "akdoctor://page.akdoctor/flutter/patientTagsPage?patientId=%s&isRevisitPatient=true";
        PageJumpUtil.jumpToActivity(host.getContext(), String.format(schema, patientId));

        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
