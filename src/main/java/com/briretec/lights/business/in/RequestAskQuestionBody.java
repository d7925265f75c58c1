/*
 * Request body for asking a question in a conversation. fastjson writes each public field under
 * the snake_case key named in its JSONField annotation, so conversationId becomes conversation_id.
 */
package com.briretec.lights.business.in;

import com.alibaba.fastjson.annotation.JSONField;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class RequestAskQuestionBody implements IMTOPDataObject {

    @JSONField(name = "conversation_id")
    public String conversationId;
    @JSONField(name = "conversation_type")
    public String conversationType;
    @JSONField(name = "content")
    public String content;
    @JSONField(name = "msg_type")
    public String msgType;
    @JSONField(name = "req_msg_id")
    public String reqMsgId;
    @JSONField(name = "target_user_id")
    public String targetUserId;
    /**
     * This field stays null unless it is set, and by default fastjson omits null fields from the
     * output.
     */
    @JSONField(name = "extra")
    public RequestAskQuestionExtra extra;
}
