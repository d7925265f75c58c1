/*
 * Handles a tap on the patient card's inquiry button, which is attached only while the service is
 * on and the session and patient ids are present. It logs a tracking event with the current user
 * and the doctor, then requests fresh conversation info. PatientServiceCard receives that info in
 * onSuccess and decides whether to open the inquiry page.
 */
package com.briretec.consult.component;

import android.view.View;

import com.briretec.client.service.spi.TrackHelper;
import com.briretec.consult.ConsultSdk;
import com.briretec.consult.business.ConversationInfoBusiness;
import com.briretec.consult.data.ConversationInfoVO;
import com.taobao.ecoupon.network.DianApiInData;

import java.util.HashMap;
import java.util.Map;

class InquiryClickListener implements View.OnClickListener {

    final PatientServiceCard card;
    final ConversationInfoVO conversation;
    final String sessionId;
    final String patientId;


    InquiryClickListener(PatientServiceCard card, ConversationInfoVO conversation, String sessionId, String patientId) {
        this.card = card;
        this.conversation = conversation;
        this.sessionId = sessionId;
        this.patientId = patientId;
    }

    @Override
    public void onClick(View v) {
        Map<String, String> ut = new HashMap<>();
        ut.put("ev_ct", "followup");
        ut.put("logkey", "im");
        ut.put("spm-cnt", "alihospital_app.im.inquiry.inquiry");
        ut.put("user_id", ConsultSdk.getCurrentUid());
        ut.put("doc_id", conversation.getDoctorId());
        TrackHelper.trackEvent("im", "inquiry", ut);
        // Replaces the card's request object so the card can destroy it later.
        card.business = new ConversationInfoBusiness();
        card.business.setRemoteBusinessRequestListener(card);
        card.business.requestConversationInfo(new DianApiInData(), sessionId, patientId);
    }
}
