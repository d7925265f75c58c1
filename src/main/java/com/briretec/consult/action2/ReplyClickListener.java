/*
 * Reply menu action that looks up the full message by id through the chat's extension provider;
 * ReplyCallback builds and posts the reply once the message arrives.
 */
package com.briretec.consult.action2;

import com.briretec.imuikit.action.LongClickMenuItem;
import com.briretec.imuikit.chat.ChatContext;
import com.briretec.imuikit.message.vo.MessageVO;

class ReplyClickListener implements LongClickMenuItem.OnActionClickListener {

    final ConsultLongClickMsgActionHook hook;
    final ChatContext messageContext;

    ReplyClickListener(ConsultLongClickMsgActionHook consultLongClickMsgActionHook, ChatContext chatContext) {
        hook = consultLongClickMsgActionHook;
        messageContext = chatContext;
    }

    @Override
    public void onActionClick(MessageVO messageVO) {
        messageContext.getExtensionProvider().queryMessage(messageVO.mId, new ReplyCallback(this, messageVO));
    }
}
