/*
 * Carries a ChatContext, a text, a flag and an int index, all as public mutable fields. Despite
 * its name, conversationInfo holds the ChatContext itself.
 */
package com.briretec.imuikit.event;

import com.briretec.imuikit.chat.ChatContext;

public class ConvInfoIndexed {
    public ConvInfoIndexed(ChatContext conversationInfo, String text, boolean flag, int index) {
        this.conversationInfo = conversationInfo;
        this.text = text;
        this.flag = flag;
        this.index = index;
    }
    public ChatContext conversationInfo;
    public String text;
    public boolean flag;
    public int index;
}
