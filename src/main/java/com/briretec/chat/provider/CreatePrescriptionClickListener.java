/*
 * Opens prescription creation for the current consult. On a click it checks that the activity, its
 * current conversation and that conversation's origin data are all present. It then serializes the
 * conversation into a Bundle and routes it to "Prescription.create" through the chat context's
 * renderer.
 */
package com.briretec.chat.provider;

import android.os.Bundle;
import android.view.View;

import com.briretec.consult.activity.BaseConsultChatActivity;
import com.briretec.imuikit.chat.ChatContext;

class CreatePrescriptionClickListener implements View.OnClickListener {
    final CardCompleteInfoProvider provider;
    final BaseConsultChatActivity activity;
    final ChatContext chatContext;

    CreatePrescriptionClickListener(CardCompleteInfoProvider provider, BaseConsultChatActivity activity, ChatContext chatContext) {
        this.provider = provider;
        this.activity = activity;
        this.chatContext = chatContext;
    }

    @Override
    public void onClick(View v) {
        // The activity itself may be null here, so it is checked before any conversation lookup;
        // any missing piece makes the click do nothing.
        if (activity == null || activity.getCurrentConversationInfo() == null || activity.getCurrentConversationInfo().originData == null) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putSerializable("conversationInfo", activity.getCurrentConversationInfo());
        chatContext.getRenderer().route("Prescription.create", bundle, null);
    }
}
