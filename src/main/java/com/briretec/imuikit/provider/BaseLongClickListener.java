/*
 * Long-press handler that posts a MessageViewParams event with the chat context, the conversation
 * id, the message and the holder's rlContent view. In debug mode it also shows the message
 * serialized to JSON in an info dialog.
 */
package com.briretec.imuikit.provider;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.briretec.imuikit.chat.ChatContext;
import com.briretec.imuikit.event.MessageViewParams;
import com.briretec.imuikit.message.vo.MessageVO;
import com.briretec.imuikit.utils.debug.DebugSettings;
import com.briretec.imuikit.utils.debug.IMDebugInfoDialog;

import de.greenrobot.event.EventBus;

class BaseLongClickListener implements View.OnLongClickListener {
    final BaseViewProvider provider;
    final ChatContext chatContext;
    final MessageVO message;
    final BaseViewProvider.ViewHolder holder;

    BaseLongClickListener(BaseViewProvider baseViewProvider, ChatContext chatContext, MessageVO message, BaseViewProvider.ViewHolder holder) {
        this.provider = baseViewProvider;
        this.chatContext = chatContext;
        this.message = message;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        // The conversation id is read from the chat context at press time, not when the listener
        // was built.
        EventBus.getDefault().post(new MessageViewParams(chatContext, chatContext.getConversationInfo().conversationId, message, holder.rlContent));
        // Only when DebugSettings reports debug mode is the message serialized with fastjson and
        // shown in a dialog with a fixed title.
        if (DebugSettings.isDebugMode()) {
            IMDebugInfoDialog.showInfo(chatContext.getContext(), "消息详情", JSON.toJSONString(message));
        }
        // The long press is consumed in both modes.
        return true;
    }
}
