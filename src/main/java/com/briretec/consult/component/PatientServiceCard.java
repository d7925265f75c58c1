/*
 * Bottom card for the patient side with one inquiry button and a free tag. bindCard reads the
 * conversation's service flag and session id, and the patient id from the hosting chat activity.
 * It then either greys the button and attaches a service-closed toast, or colors the button,
 * attaches InquiryClickListener and shows the free tag when the consultation is free. The inquiry
 * tap reloads conversation info, and onSuccess opens the doctor inquiry page only if the service
 * is still on, the doctor record exists and a patient id is found.
 */
package com.briretec.consult.component;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briretec.client.res.R;
import com.briretec.client.uitils.MessageUtils;
import com.briretec.client.uitils.PageJumpUtil;
import com.briretec.consult.activity.BaseConsultChatActivity;
import com.briretec.consult.business.ConversationInfoBusiness;
import com.briretec.consult.business.out.ConversationInfoDTO;
import com.briretec.consult.data.ConversationInfoVO;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import mtopsdk.mtop.domain.MtopResponse;

public class PatientServiceCard extends BaseComponent<View> implements RequestListener {

    private View cardView;
    ConversationInfoBusiness business;

    public PatientServiceCard(ComponentHost host, Bundle arguments) {
        super(host, arguments);
    }

    @Override
    public void onSessionInfoUpdated() {
        // Before the view is inflated there is nothing to rebind; getContentView binds it with
        // whatever data is current at that time.
        if (null == cardView) {
            return;
        }
        bindCard(cardView);
    }

    @Override
    public View getContentView() {
        if (null == cardView) {
            cardView = LayoutInflater.from(getContext()).inflate(R.layout.ah_consult_bottom_service_patient_card, null);
            bindCard(cardView);
        }
        return cardView;
    }

    private void bindCard(View view) {
        RelativeLayout inquiryBtn = (RelativeLayout) view.findViewById(R.id.ah_consult_bottom_service_patient_service);
        TextView freeTip = (TextView) view.findViewById(R.id.ah_consult_bottom_service_patient_free_tag);
        ConversationInfoVO vo = getConversationInfo();
        // These defaults leave the button disabled when the conversation or its origin data is
        // missing.
        boolean isServiceOn = false;
        boolean isFreeType = false;
        String sessionId = "";
        String patientId = "";
        if (null != vo && null != vo.originData) {
            isServiceOn = vo.originData.serviceOn;
            isFreeType = vo.originData.freeAdvisory;
            sessionId = vo.getSessionId();
            // The patient id comes from the activity's getUiend, so outside a
            // BaseConsultChatActivity it stays empty and the button is disabled.
            if (getContext() instanceof BaseConsultChatActivity) {
                BaseConsultChatActivity activity = (BaseConsultChatActivity) getContext();
                patientId = activity.getUiend();
            }
        }
        // Any missing piece disables the button. For example, with the service on and a session id
        // present but an empty patient id, the button is still grey and shows the closed-service
        // toast.
        if (!isServiceOn || TextUtils.isEmpty(sessionId) || TextUtils.isEmpty(patientId)) {
            inquiryBtn.setBackgroundResource(R.drawable.ah_consult_grey_disable_btn_bg);
            inquiryBtn.setOnClickListener(new ServiceClosedClickListener(this));
            freeTip.setVisibility(View.GONE);
        } else {
            inquiryBtn.setBackgroundResource(R.drawable.ah_consult_green_gradient_btn_bg);
            // Listeners are replaced on every rebind, so the click always carries the ids from the
            // latest session update.
            inquiryBtn.setOnClickListener(new InquiryClickListener(this, vo, sessionId, patientId));
            if (isFreeType) {
                freeTip.setVisibility(View.VISIBLE);
            } else {
                freeTip.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != business) {
            business.destroy();
            business = null;
        }
    }

    @Override
    public void onError(RemoteRequest remoteRequest, Object o, int i, MtopResponse mtopResponse) {
        MessageUtils.showToast(mtopResponse.getRetMsg());
    }

    @Override
    public void onSuccess(RemoteRequest remoteRequest, Object o, int i, Object o2) {
        if (null == o2) {
            return;
        }

        ConversationInfoDTO outData = (ConversationInfoDTO) o2;
        String patientId = findPatientId(outData);
        // The fresh server data is checked again, so a service closed since the card was bound
        // opens nothing.
        if (outData.serviceOn && null != outData.doctorDTO && !TextUtils.isEmpty(patientId)) {
            // The URL fixes the category to advisory_paid and fills in the doctor id, patient id,
            // department id and service id, in that order.
            String url = String.format("alihosp://page.alihosp/flutter/doctor_inquiry?categoryCode=%s&doctorId=%s&patientId=%s&depId=%s&serviceId=%s"
                    , "advisory_paid", outData.doctorDTO.doctorId, patientId, outData.doctorDTO.departId, outData.serviceId);
            PageJumpUtil.jumpToActivity(getContext(), url);
        }
    }

    /**
     * Prefers the patient record's id, then the base-info record's id. Returns an empty string
     * when neither is set, which blocks the jump in onSuccess.
     */
    private String findPatientId(ConversationInfoDTO outData) {
        if (null != outData.patientDTO && !TextUtils.isEmpty(outData.patientDTO.patientId)) {
            return outData.patientDTO.patientId;
        }
        if (null != outData.patientBaseInfoDTO && !TextUtils.isEmpty(outData.patientBaseInfoDTO.patientId)) {
            return outData.patientBaseInfoDTO.patientId;
        }

        return "";
    }
}
