/*
 * Opens the page for reading a consult's medical information. The click asks the provider for the
 * conversation tied to the context and returns if there is none. It then records a
 * "pro_department_card_click_check" event and jumps to the provider's read URL for that
 * conversation.
 */
package com.briretec.chat.provider;

import android.content.Context;
import android.view.View;

import com.briretec.client.uitils.PageJumpUtil;
import com.briretec.consult.data.ConversationInfoVO;

class ReadMedicalInfoClickListener implements View.OnClickListener {
    final CardDepartmentCompleteInfoProvider provider;
    final Context context;

    ReadMedicalInfoClickListener(CardDepartmentCompleteInfoProvider provider, Context context) {
        this.provider = provider;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        ConversationInfoVO convInfo = provider.getConvInfo(context);
        if (convInfo == null) {
            return;
        }

        // The conversation is looked up again here for tracking, while the URL below uses the
        // instance checked above.
        provider.sendUTEvent(context, provider.getConvInfo(context), "pro_department_card_click_check");
        PageJumpUtil.jumpToActivity(context, provider.getReadMedicalInfoUrl(convInfo));
    }
}
