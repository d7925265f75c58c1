/*
 * Same fields as ConvInfoText but a separate class, so the two payload types are not
 * interchangeable.
 */
package com.briretec.imuikit.event;

import com.briretec.imuikit.chat.ChatContext;

public class ConvInfoText2 {
    public ConvInfoText2(ChatContext conversationInfo, String text) {
        this.conversationInfo = conversationInfo;
        this.text = text;
    }

    public ChatContext conversationInfo;
    public String text;
}
