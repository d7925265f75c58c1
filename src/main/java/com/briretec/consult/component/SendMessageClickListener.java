/*
 * Handles a tap on the doctor card's send-message button. When a patient id is present, it logs a
 * tracking event and opens the page for sending a message to that patient.
 */
package com.briretec.consult.component;

import android.text.TextUtils;
import android.view.View;

import com.briretec.client.service.spi.TrackHelper;
import com.briretec.client.uitils.PageJumpUtil;
import com.briretec.consult.data.ConversationInfoVO;

import java.util.HashMap;
import java.util.Map;

class SendMessageClickListener implements View.OnClickListener {

    final DoctorServiceCard card;

    SendMessageClickListener(DoctorServiceCard card) {
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        ConversationInfoVO vo = card.getConversationInfo();
        // Unlike the give button, only the patient id is required here; the doctor id goes into
        // the tracking map even if it is empty.
        if (null != vo && !TextUtils.isEmpty(vo.getPatientId())) {
            //打点
            Map<String, String> ut = new HashMap<>();
            ut.put("ev_ct", "followup");
            ut.put("logkey", "im");
            ut.put("spm-cnt", "a2ox2.im.sent.sent");
            ut.put("patient_id", vo.getPatientId());
            ut.put("doc_id", vo.getDoctorId());
            TrackHelper.trackEvent("im", "sent", ut);
            //跳转页面
            PageJumpUtil.jumpToActivity(card.getContext(), String.format("akdoctor://page.akdoctor/flutter/patientSendMessage?patientId=%s", vo.getPatientId()));
        }
    }
}
