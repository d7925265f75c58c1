/*
 * Sends an information card into the current consult. The click requires the activity, its current
 * conversation and that conversation's origin data. A stopped consult shows a "resend" toast and
 * sends nothing. Otherwise the session id and user index from the origin data, together with the
 * fixed card type "INFO", are routed to "Consult.sendCard" through the chat context's renderer.
 */
package com.briretec.chat.provider;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.briretec.client.res.R;
import com.briretec.client.uitils.MessageUtils;
import com.briretec.consult.activity.BaseConsultChatActivity;
import com.briretec.consult.business.out.ConversationInfoDTO;
import com.briretec.imuikit.chat.ChatContext;

class SendCardClickListener implements View.OnClickListener {
    final CardCompleteInfoProvider provider;
    final BaseConsultChatActivity activity;
    final Context context;
    final ChatContext chatContext;

    SendCardClickListener(CardCompleteInfoProvider provider, BaseConsultChatActivity activity, Context context, ChatContext chatContext) {
        this.provider = provider;
        this.activity = activity;
        this.context = context;
        this.chatContext = chatContext;
    }

    @Override
    public void onClick(View v) {
        if (activity == null
                || activity.getCurrentConversationInfo() == null
                || activity.getCurrentConversationInfo().originData == null) {
            return;
        }

        // The stopped check follows the presence checks, so the toast appears only when the
        // conversation data is complete.
        if (activity.getCurrentConversationInfo().isStopped()) {
            MessageUtils.showToast(context.getString(R.string.ah_consult_over_resend_message_toast));
            return;
        }

        ConversationInfoDTO originData = activity.getCurrentConversationInfo().originData;

        Bundle bundle = new Bundle();
        bundle.putString("sessionId", originData.sessionId);
        bundle.putString("userIndex", originData.userIndex);
        // The card type is always "INFO" for this listener, whichever card the click came from.
        bundle.putString("cardType", "INFO");
        chatContext.getRenderer().route("Consult.sendCard", bundle, null);
    }
}
