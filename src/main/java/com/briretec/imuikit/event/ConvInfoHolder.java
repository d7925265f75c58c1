/*
 * Wraps a single ChatContext. Despite its name, the conversationInfo field holds that ChatContext
 * itself.
 */
package com.briretec.imuikit.event;

import com.briretec.imuikit.chat.ChatContext;

public class ConvInfoHolder {
    public ConvInfoHolder(ChatContext chatCore) {
        this.conversationInfo = chatCore;
    }

    public ChatContext conversationInfo;
}
