/*
 * Bundles a ChatContext with a text and a boolean flag. The conversationInfo field holds a
 * ChatContext, not a ConversationInfo, so reach the conversation through getConversationInfo().
 */
package com.briretec.imuikit.event;

import com.briretec.imuikit.chat.ChatContext;

public class ConvInfoFlagHolder {
    public ConvInfoFlagHolder(ChatContext conversationInfo, String text, boolean flag) {
        this.conversationInfo = conversationInfo;
        this.text = text;
        this.flag = flag;
    }

    public ChatContext conversationInfo;
    public String text;
    public boolean flag;
}
