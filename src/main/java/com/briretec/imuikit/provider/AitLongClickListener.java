/*
 * Long-press handler for a message row that asks the provider's canAit whether the message
 * qualifies and, if it does, posts a MessagePosition event with code 2, the message and the chat
 * context on the default EventBus.
 */
package com.briretec.imuikit.provider;

import android.view.View;

import com.briretec.imuikit.chat.ChatContext;
import com.briretec.imuikit.event.MessagePosition;
import com.briretec.imuikit.message.vo.MessageVO;

import de.greenrobot.event.EventBus;

class AitLongClickListener implements View.OnLongClickListener {
    final BaseViewProvider provider;
    final MessageVO message;
    final ChatContext chatContext;

    AitLongClickListener(BaseViewProvider provider, MessageVO message, ChatContext chatContext) {
        this.provider = provider;
        this.message = message;
        this.chatContext = chatContext;
    }

    @Override
    public boolean onLongClick(View v) {
        if (provider.canAit(message)) {
            EventBus.getDefault().post(new MessagePosition(2, message, chatContext));
        }
        // Returning true consumes the long press even when canAit refuses, so no other long-click
        // handling runs on this view.
        return true;
    }
}
