/*
 * Handles a tap on the patient area of the doctor chat action bar. When the conversation, its
 * originData and its patient info are all present, it calls openPatientInfo. For revisit_prescribe
 * conversations it also logs a tracking event, and then it opens the patient information page by
 * deep link with the patient's id. When any of the three is missing, the tap does nothing.
 */
package com.briretec.consult.view;

import android.text.TextUtils;
import android.view.View;

import com.briretec.client.track.UserTrack;
import com.briretec.client.uitils.PageJumpUtil;

import java.util.HashMap;
import java.util.Map;

class PatientInfoClickListener implements View.OnClickListener {
    final DoctorChatActionBar actionBar;

    PatientInfoClickListener(DoctorChatActionBar actionBar) {
        this.actionBar = actionBar;
    }

    @Override
    public void onClick(View view) {
        if (actionBar.conversation != null && actionBar.conversation.originData != null
                && actionBar.conversation.getPatientInfo() != null) {
            actionBar.openPatientInfo();
            if ("revisit_prescribe".equals(actionBar.conversation.getCategotyCode())) {
                String doctorId = actionBar.conversation.getDoctorId();
                String patientId = actionBar.conversation.getPatientId();
                String visitId = actionBar.conversation.getVisitId();
                Map<String, String> params = new HashMap<>();
                // Null or empty ids are sent as empty strings, so the tracking map never holds
                // null values.
                params.put("patient_id", TextUtils.isEmpty(patientId) ? "" : patientId);
                params.put("doctor_id", TextUtils.isEmpty(doctorId) ? "" : doctorId);
                params.put("visitId_id", TextUtils.isEmpty(visitId) ? "" : visitId);
                UserTrack.trackEvent("a2ox2.im.patientinfo.avatar_clk", "fuzhen_rp", params);
            }
            // The patient id is appended as is. A null id would become the text null in the link.
            String url = (new StringBuilder()).append("akdoctor://page.akdoctor/flutter/patientInformation?patientId=").append(actionBar.conversation.getPatientInfo().patientId).toString();
            PageJumpUtil.jumpToActivity(actionBar.getContext(), url);
        }
    }
}
