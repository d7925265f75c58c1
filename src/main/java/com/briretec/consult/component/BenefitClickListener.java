/*
 * Handles a tap on the doctor card's give-service button. When the card's conversation has both a
 * patient id and a doctor id, it logs a tracking event and starts a patient-benefit check. The
 * result of that check comes back to DoctorServiceCard's request callbacks.
 */
package com.briretec.consult.component;

import android.text.TextUtils;
import android.view.View;

import com.briretec.client.service.spi.TrackHelper;
import com.briretec.consult.business.ConversationInfoBusiness;
import com.briretec.consult.data.ConversationInfoVO;

import java.util.HashMap;
import java.util.Map;

class BenefitClickListener implements View.OnClickListener {

    final DoctorServiceCard card;

    BenefitClickListener(DoctorServiceCard card) {
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        ConversationInfoVO vo = card.getConversationInfo();
        // Both ids are needed because the tracking map and the benefit request use them; without
        // either, the tap does nothing.
        if (null != vo && !TextUtils.isEmpty(vo.getPatientId()) && !TextUtils.isEmpty(vo.getDoctorId())) {
            //打点
            Map<String, String> ut = new HashMap<>();
            ut.put("ev_ct", "followup");
            ut.put("logkey", "im");
            ut.put("spm-cnt", "a2ox2.im.give.give");
            ut.put("patient_id", vo.getPatientId());
            ut.put("doc_id", vo.getDoctorId());
            TrackHelper.trackEvent("im", "give", ut);
            //请求问诊次数
            card.business = new ConversationInfoBusiness();
            card.business.setRemoteBusinessRequestListener(card);
            card.business.requestCheckPatientBenefit(vo.getDoctorId(), vo.getPatientId());
        }
    }
}
