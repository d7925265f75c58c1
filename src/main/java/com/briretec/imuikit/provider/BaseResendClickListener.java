/*
 * Click handler that asks the provider to resend a message, identified by its localId, within the
 * captured chat context.
 */
package com.briretec.imuikit.provider;

import android.view.View;

import com.briretec.imuikit.chat.ChatContext;
import com.briretec.imuikit.message.vo.MessageVO;

class BaseResendClickListener implements View.OnClickListener {
    final BaseViewProvider provider;
    final ChatContext chatContext;
    final MessageVO message;

    BaseResendClickListener(BaseViewProvider provider, ChatContext chatContext, MessageVO message) {
        this.provider = provider;
        this.chatContext = chatContext;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        // Only the localId is handed over, not the captured MessageVO itself.
        provider.resendMessage(chatContext, message.localId);
    }
}
