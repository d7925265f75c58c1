/*
 * Starts the prescription purchase flow. A click reads the conversation, builds a purchase URL
 * from a configured or built-in base plus the doctor, department, patient and prescription
 * numbers, opens it, and then reports a buy click. Nothing happens unless the conversation, its
 * origin data and its doctor are all present.
 */
package com.briretec.chat.provider;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.briretec.client.service.ServiceRegistry;
import com.briretec.client.service.spi.ValueLookup;
import com.briretec.client.uitils.PageJumpUtil;
import com.briretec.client.uitils.SpmTracker;
import com.briretec.consult.data.ConversationInfoVO;
import com.briretec.consult.util.ConversationParams;
import com.briretec.imkit.message.vo.CardPrescriptionVO;
import com.taobao.selvodor.base.BaseActivity;

class CardPrescriptionBuyClickListener implements View.OnClickListener {
    final CardPrescriptionProvider provider;

    final Context context;
    final CardPrescriptionVO vo;

    CardPrescriptionBuyClickListener(CardPrescriptionProvider provider, Context context,
        CardPrescriptionVO vo) {
        this.provider = provider;
        this.context = context;
        this.vo = vo;
    }

    @Override
    public void onClick(View v) {
        ConversationInfoVO conversationInfo = provider.getConvInfo(context);

        if (conversationInfo == null || conversationInfo.originData == null || conversationInfo.originData.doctorDTO == null) {
            return;
        }

        // The base URL is read from the "buyDrugs" key of the "cms_consult_page_config" group. A
        // null or empty value falls back to the fixed address below.
        ValueLookup valueLookup = ServiceRegistry.getInstance().get(ValueLookup.class);
        String buyDrugsServerDetailUrl = valueLookup.getStringValue("cms_consult_page_config", "buyDrugs");
        if (TextUtils.isEmpty(buyDrugsServerDetailUrl)) {
            buyDrugsServerDetailUrl = "https://pharmacy.example/irob/appointment/medical?";
        }
        // The query is appended directly to the base, so the base must already end with "?" or
        // "&", as the fallback does. String.format writes each value as it is, so a null id
        // appears as the text "null".
        String url = buyDrugsServerDetailUrl +
            String.format("doctorId=%s&departId=%s&patientId=%s&rxNo=%s",
                conversationInfo.getDoctorId(), conversationInfo.originData.doctorDTO.departId,
                conversationInfo.getPatientId(), vo.rxNo);
        // The page opens first and the report is sent afterwards. The tracking call fetches the
        // conversation from the provider again and casts the context to BaseActivity, so a context
        // that is not an activity throws only after the jump has happened.
        PageJumpUtil.jumpToActivity(context, url);
        // 代购跳转点击埋点
        SpmTracker.reportClick((BaseActivity) context, "im_reco_drugs_buy_clk",
            "reco_drugs", "buy",
            ConversationParams.buildOrderParams(provider.getConvInfo(context)));
    }
}
