/*
 * Bundles a conversation id, message content and an integer content type.
 */
package com.briretec.consult.event;

import com.briretec.im.model.AHIMCid;

public class SendMessageEvent {
    public AHIMCid conversationId;
    public String content;
    public int contentType;

}
