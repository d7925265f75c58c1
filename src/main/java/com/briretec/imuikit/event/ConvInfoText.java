/*
 * Pairs a ChatContext with a text. Despite its name, conversationInfo holds the ChatContext
 * itself.
 */
package com.briretec.imuikit.event;

import com.briretec.imuikit.chat.ChatContext;

public class ConvInfoText {
    public ConvInfoText(ChatContext conversationInfo, String text) {
        this.conversationInfo = conversationInfo;
        this.text = text;
    }

    public ChatContext conversationInfo;
    public String text;
}
