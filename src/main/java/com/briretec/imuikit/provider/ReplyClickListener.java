/*
 * Click handler that posts a MessagePosition event with code 1, the message and the chat context
 * on the default EventBus. AitLongClickListener posts the same event type with code 2, so
 * subscribers can only tell the two apart by that code.
 */
package com.briretec.imuikit.provider;

import android.view.View;

import com.briretec.imuikit.chat.ChatContext;
import com.briretec.imuikit.event.MessagePosition;
import com.briretec.imuikit.message.vo.MessageVO;

import de.greenrobot.event.EventBus;

class ReplyClickListener implements View.OnClickListener {
    final BaseViewProvider provider;
    final MessageVO message;
    final ChatContext chatContext;

    ReplyClickListener(BaseViewProvider provider, MessageVO message, ChatContext chatContext) {
        this.provider = provider;
        this.message = message;
        this.chatContext = chatContext;
    }

    @Override
    public void onClick(View v) {
        EventBus.getDefault().post(new MessagePosition(1, message, chatContext));
    }
}
