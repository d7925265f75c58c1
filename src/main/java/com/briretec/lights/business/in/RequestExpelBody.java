/*
 * Request body that names one user in a conversation, together with an int status, all set by the
 * constructor.
 */
package com.briretec.lights.business.in;

import com.alibaba.fastjson.annotation.JSONField;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class RequestExpelBody implements IMTOPDataObject {

    @JSONField(name = "conversation_id")
    public String conversationId;
    @JSONField(name = "conversation_type")
    public String conversationType;
    @JSONField(name = "user_id")
    public String userId;
    /**
     * The status is an int passed straight through from the caller. Because it is primitive it is
     * always serialized, and 0 is sent if 0 is passed.
     */
    @JSONField(name = "status")
    public int status;

    public RequestExpelBody(String conversationId, String conversationType, String userId, int status) {
        this.conversationId = conversationId;
        this.conversationType = conversationType;
        this.userId = userId;
        this.status = status;
    }
}
