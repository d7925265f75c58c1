/*
 * Request body that sets a member's nickname within a group conversation. The constructor fills
 * all three fields, which are written as conversation_type, conversation_id and convr_nickname.
 */
package com.briretec.lights.business.in;

import com.alibaba.fastjson.annotation.JSONField;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class RequestChangeGroupNickBody implements IMTOPDataObject {

    @JSONField(name = "conversation_type")
    public String conversationType;
    @JSONField(name = "conversation_id")
    public String conversationId;
    @JSONField(name = "convr_nickname")
    public String convrNickname;

    /**
     * Arguments come in the order type, id, nickname. RequestExpelBody and RequestGrateBody take
     * the id before the type.
     */
    public RequestChangeGroupNickBody(String conversationType, String conversationId, String convrNickname) {
        this.conversationType = conversationType;
        this.conversationId = conversationId;
        this.convrNickname = convrNickname;
    }
}
