/*
 * Carries a ChatContext, a text and a flag. Fields that no constructor sets keep Java defaults:
 * the no-argument form leaves all three as null, null and false, and the two-argument form leaves
 * flag false. The three-argument form stores usePlaceholder in flag.
 */
package com.briretec.imuikit.event;

import com.briretec.imuikit.chat.ChatContext;

public class ConvInfoOptionalText {
    public ConvInfoOptionalText() {
    }

    public ConvInfoOptionalText(ChatContext conversationInfo, String text) {
        this.conversationInfo = conversationInfo;
        this.text = text;
    }

    public ConvInfoOptionalText(ChatContext conversationInfo, String text, boolean usePlaceholder) {
        this.conversationInfo = conversationInfo;
        this.text = text;
        this.flag = usePlaceholder;
    }

    public ChatContext conversationInfo;
    public String text;
    public boolean flag;
}
