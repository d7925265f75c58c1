/*
 * Handles a tap on a referral medical record card and chooses what to do by role. A doctor is
 * routed to "Prescription.create" with the whole conversation and type 1. Anyone else opens the
 * page URL that the provider derives from the conversation's origin data. Taps are ignored until
 * the activity has conversation data.
 */
package com.briretec.chat.provider;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.briretec.client.uitils.PageJumpUtil;
import com.briretec.consult.ConsultSdk;
import com.briretec.consult.activity.BaseConsultChatActivity;
import com.briretec.consult.business.out.ConversationInfoDTO;
import com.briretec.imuikit.chat.ChatContext;

class CardReferralMedicalRecordClickListener implements View.OnClickListener {
    final CardReferralMedicalRecordProvider provider;

    final BaseConsultChatActivity activity;
    final ChatContext imContext;
    final Context context;

    CardReferralMedicalRecordClickListener(CardReferralMedicalRecordProvider provider, BaseConsultChatActivity activity,
        ChatContext imContext, Context context) {
        this.provider = provider;
        this.activity = activity;
        this.imContext = imContext;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        if (activity == null || activity.getCurrentConversationInfo() == null || activity.getCurrentConversationInfo().originData == null) {
            return;
        }

        ConversationInfoDTO conversationInfo = activity.getCurrentConversationInfo().originData;

        if (ConsultSdk.isDoctorRole()) {
            Bundle bundle = new Bundle();
            // The wrapper object returned by getCurrentConversationInfo is stored as a
            // Serializable, not its originData.
            bundle.putSerializable("conversationInfo", activity.getCurrentConversationInfo());
            bundle.putInt("type", 1);
            imContext.getRenderer().route("Prescription.create", bundle, null);
        } else {
            // Only this branch uses the originData extracted above.
            PageJumpUtil.jumpToActivity(context, provider.getUrl(conversationInfo));
        }
    }
}
