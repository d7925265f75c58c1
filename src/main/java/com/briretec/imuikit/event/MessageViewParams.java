/*
 * Parameters describing one message's view: the chat context, conversation id, message and View,
 * all stored as public fields. The constructor's chatContext argument lands in the field named
 * conversationInfo.
 */
package com.briretec.imuikit.event;

import android.view.View;

import com.briretec.im.model.AHIMCid;
import com.briretec.imuikit.chat.ChatContext;
import com.briretec.imuikit.message.vo.MessageVO;

public class MessageViewParams {
    public MessageViewParams(ChatContext chatContext, AHIMCid cid, MessageVO messageVO, View view) {
        this.conversationInfo = chatContext;
        this.cid = cid;
        this.message = messageVO;
        this.view = view;
    }

    public ChatContext conversationInfo;
    public AHIMCid cid;
    public MessageVO message;
    public View view;
}
