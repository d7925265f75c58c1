/*
 * MTOP data object for a message's conversation, mapping snake_case JSON keys; each field starts
 * as an empty string, so absent keys leave empty strings rather than null.
 */
package com.briretec.imuikit.model;

import com.alibaba.fastjson.annotation.JSONField;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MessageConversationInfo implements IMTOPDataObject {

    @JSONField(name = "conversation_id")
    public String conversationId = "";

    @JSONField(name = "conversation_name")
    public String conversationName = "";

    @JSONField(name = "conversation_type")
    public String conversationType = "";
}
