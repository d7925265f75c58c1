/*
 * Opens a page for the current consult. The URL kind is fixed when the listener is built, so one
 * class serves several buttons. On a click it requires the activity, its current conversation and
 * that conversation's origin data. It then asks the provider to build the URL from the stored
 * urlType and the origin data, and jumps to it.
 */
package com.briretec.chat.provider;

import android.content.Context;
import android.view.View;

import com.briretec.client.uitils.PageJumpUtil;
import com.briretec.consult.activity.BaseConsultChatActivity;
import com.briretec.consult.business.out.ConversationInfoDTO;

class OpenUrlClickListener implements View.OnClickListener {
    final CardCompleteInfoProvider provider;
    final BaseConsultChatActivity activity;
    final Context context;
    /**
     * Passed unchanged to the provider's getUrl; it is the only thing that distinguishes one
     * instance's target page from another's.
     */
    final String urlType;

    OpenUrlClickListener(CardCompleteInfoProvider provider, BaseConsultChatActivity activity, Context context, String urlType) {
        this.provider = provider;
        this.activity = activity;
        this.context = context;
        this.urlType = urlType;
    }

    @Override
    public void onClick(View v) {
        if (activity == null
                || activity.getCurrentConversationInfo() == null
                || activity.getCurrentConversationInfo().originData == null) {
            return;
        }
        ConversationInfoDTO dto = activity.getCurrentConversationInfo().originData;

        PageJumpUtil.jumpToActivity(context, provider.getUrl(urlType, dto));
    }
}
