/*
 * Request body that names one stored message in a conversation by conversation_id,
 * conversation_type and store_msg_id.
 */
package com.briretec.lights.business.in;

import com.alibaba.fastjson.annotation.JSONField;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class RequestGrateBody implements IMTOPDataObject {

    @JSONField(name = "conversation_id")
    public String conversationId;
    @JSONField(name = "conversation_type")
    public String conversationType;
    @JSONField(name = "store_msg_id")
    public String storeMsgId;

    /**
     * Arguments come in the order id, type, message id, which is the same order as the fields.
     */
    public RequestGrateBody(String conversationId, String conversationType, String storeMsgId) {
        this.conversationId = conversationId;
        this.conversationType = conversationType;
        this.storeMsgId = storeMsgId;
    }
}
