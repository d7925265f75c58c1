/*
 * Opens the page where a patient fills in medical information. The click does nothing in the
 * doctor role or when the provider finds no conversation for the context. A stopped consult shows
 * a toast saying no more filling is needed. Otherwise it records a
 * "pro_department_card_click_write" event and jumps to the write URL, which the provider builds
 * from the message and the conversation.
 */
package com.briretec.chat.provider;

import android.content.Context;
import android.view.View;

import com.briretec.client.uitils.MessageUtils;
import com.briretec.client.uitils.PageJumpUtil;
import com.briretec.consult.ConsultSdk;
import com.briretec.consult.data.ConversationInfoVO;
import com.briretec.imuikit.message.vo.MessageVO;

class WriteMedicalInfoClickListener implements View.OnClickListener {
    final CardDepartmentCompleteInfoProvider provider;
    final Context context;
    /**
     * The card's message, kept so the write URL can be built from it at click time.
     */
    final MessageVO message;

    WriteMedicalInfoClickListener(CardDepartmentCompleteInfoProvider provider, Context context, MessageVO message) {
        this.provider = provider;
        this.context = context;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        // The role check comes first, so in the doctor role the click does nothing and no toast or
        // tracking happens.
        if (ConsultSdk.isDoctorRole()) {
            return;
        }

        ConversationInfoVO convInfo = provider.getConvInfo(context);
        if (convInfo == null) {
            return;
        }
        if (convInfo.isStopped()) {
            MessageUtils.showToast("咨询已经结束，不需要再填写");
            return;
        }

        provider.sendUTEvent(context, provider.getConvInfo(context), "pro_department_card_click_write");
        // The URL depends on both the card's message and the conversation checked above.
        PageJumpUtil.jumpToActivity(context, provider.getWriteMedicalInfoUrl(message, convInfo));
    }
}
