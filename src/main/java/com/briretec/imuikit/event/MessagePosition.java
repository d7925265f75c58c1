/*
 * Ties a message to its int position and the chat context. The constructor takes position first,
 * then message, then context, which is not the order the fields are declared in.
 */
package com.briretec.imuikit.event;

import com.briretec.imuikit.chat.ChatContext;
import com.briretec.imuikit.message.vo.MessageVO;

public class MessagePosition {

    public MessagePosition(int position, MessageVO message, ChatContext conversationInfo) {
        this.position = position;
        this.message = message;
        this.conversationInfo = conversationInfo;
    }

    public MessageVO message;

    public int position;

    public ChatContext conversationInfo;
}
