/*
 * Request body that applies one mute value to a list of user ids in a conversation.
 */
package com.briretec.lights.business.in;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class RequestUserStatusBody implements IMTOPDataObject {

    @JSONField(name = "conversation_id")
    public String conversationId;
    /**
     * Written as a JSON array under user_ids. The list is kept by reference, not copied.
     */
    @JSONField(name = "user_ids")
    public List<String> userIdList;
    @JSONField(name = "is_mute")
    public int isMute;

    public RequestUserStatusBody(String conversationId, List<String> userIdList, int isMute) {
        this.conversationId = conversationId;
        this.userIdList = userIdList;
        this.isMute = isMute;
    }
}
