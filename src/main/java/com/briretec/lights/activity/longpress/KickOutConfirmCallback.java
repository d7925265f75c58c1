/*
 * Confirm-dialog callback that removes a message's sender from the conversation. When the user
 * confirms, it builds an expel request from the conversation id, the conversation type as a string
 * and the sender's uid. The request goes out through the shared request manager of the owning
 * MessageMenuHandler, whose handleResult shows the toast.
 */
package com.briretec.lights.activity.longpress;

import com.briretec.imuikit.chat.ChatContext;
import com.briretec.imuikit.message.vo.MessageVO;
import com.briretec.lights.business.in.RequestExpelBody;
import com.briretec.lights.dialog.CommonBottomConfirmDialog;

class KickOutConfirmCallback extends CommonBottomConfirmDialog.ConfirmListenerAdapter {
    final MessageMenuHandler handler;
    final ChatContext chatContext;
    final MessageVO message;

    KickOutConfirmCallback(MessageMenuHandler requestManager, ChatContext chatContext, MessageVO message) {
        this.handler = requestManager;
        this.chatContext = chatContext;
        this.message = message;
    }

    @Override
    public void onConfirm() {
        String cid = this.chatContext.getConversationInfo().conversationId.cid;
        String uid = this.message.userInfo.uid;
        String conversationType = String.valueOf(this.chatContext.getConversationInfo().conversationType);
        // The sender comes from message.userInfo, so that must be non-null here; the trailing 2 is
        // passed as the body requires.
        RequestExpelBody body = new RequestExpelBody(cid, conversationType, uid, 2);
        this.handler.requestManager.submitExpel(body);
    }
}
