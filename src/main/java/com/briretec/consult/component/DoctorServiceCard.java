/*
 * Bottom card for the doctor side with two buttons: send a message to the patient, and give the
 * patient a service. The give button starts a benefit check, and this card is the request
 * listener. onSuccess either opens the give-service page or shows a toast that a free consultation
 * is still unused; onError shows the server's message. The request object is kept in a package
 * field so it can be destroyed with the card.
 */
package com.briretec.consult.component;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.briretec.client.res.R;
import com.briretec.client.uitils.MessageUtils;
import com.briretec.client.uitils.PageJumpUtil;
import com.briretec.consult.business.ConversationInfoBusiness;
import com.briretec.consult.business.out.SimpleBooleanOutData;
import com.briretec.consult.data.ConversationInfoVO;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import mtopsdk.mtop.domain.MtopResponse;

public class DoctorServiceCard extends BaseComponent<View> implements RequestListener {

    private View cardView;
    /**
     * Set by BenefitClickListener on each tap, which is why it is package-private rather than
     * private.
     */
    ConversationInfoBusiness business;

    public DoctorServiceCard(ComponentHost host, Bundle arguments) {
        super(host, arguments);
    }

    @Override
    public View getContentView() {
        // Inflated and bound once; the buttons read conversation data only when tapped, so
        // onSessionInfoUpdated has nothing to refresh.
        if (null == cardView) {
            cardView = LayoutInflater.from(getContext()).inflate(R.layout.ah_consult_bottom_service_doctor_card, null);
            bindButtons(cardView);
        }
        return cardView;
    }

    private void bindButtons(View view) {
        TextView sendMsgBtn = (TextView) view.findViewById(R.id.ah_consult_bottom_service_doctor_send_msg);
        TextView inquiryBtn = (TextView) view.findViewById(R.id.ah_consult_bottom_service_doctor_send_inquiry);

        sendMsgBtn.setOnClickListener(new SendMessageClickListener(this));
        inquiryBtn.setOnClickListener(new BenefitClickListener(this));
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

        SimpleBooleanOutData outData = (SimpleBooleanOutData) o2;
        // A true result allows giving the service and opens the give page for the current patient
        // id. A false result means the patient still has an unused free consultation, so only a
        // toast is shown.
        if (outData.result) {
            ConversationInfoVO vo = getConversationInfo();
            if (null != vo && !TextUtils.isEmpty(vo.getPatientId())) {
                //跳转赠送服务页面
                PageJumpUtil.jumpToActivity(getContext(), String.format("akdoctor://page.akdoctor/flutter/patientServicePresent?patientId=%s",
                        vo.getPatientId()));
            }
        } else {
            MessageUtils.showToast("有未使用的免费问诊机会");
        }
    }

    @Override
    public void onSessionInfoUpdated() {

    }
}
