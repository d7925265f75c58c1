/*
 * Request body that names a stored message to delete by its store_msg_id, together with its
 * conversation.
 */
package com.briretec.lights.business.in;

import com.alibaba.fastjson.annotation.JSONField;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class RequestDeleteQuestionBody implements IMTOPDataObject {
    @JSONField(name = "store_msg_id")
    public String storeMsgId;

    /**
     * This is an int, unlike the String conversation type in several sibling bodies, so it is
     * written as a JSON number.
     */
    @JSONField(name = "conversation_type")
    public int conversationType;

    @JSONField(name = "conversation_id")
    public String conversationId;

    /**
     * The content is sent alongside the message id.
     */
    @JSONField(name = "content")
    public String content;

    public RequestDeleteQuestionBody(String storeMsgId, int conversationType, String conversationId, String content) {
        this.storeMsgId = storeMsgId;
        this.conversationType = conversationType;
        this.conversationId = conversationId;
        this.content = content;
    }
}
