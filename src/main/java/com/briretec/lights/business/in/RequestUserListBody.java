/*
 * Paged member-list query for a conversation, with optional filters. The three constructors cover
 * plain paging, paging plus a nickname search, and full filtering by roles, tags, nickname and
 * mute state. The filters that are not set stay null.
 */
package com.briretec.lights.business.in;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class RequestUserListBody implements IMTOPDataObject {

    @JSONField(name = "conversation_type")
    public int conversationType;

    @JSONField(name = "conversation_id")
    public String conversationId;

    @JSONField(name = "page")
    public int page;

    @JSONField(name = "count")
    public int count;

    @JSONField(name = "roles")
    public List<String> roles;

    @JSONField(name = "tags")
    public List<String> tags;

    @JSONField(name = "nickname")
    public String nickName;

    /**
     * isMute is a primitive int, so unlike roles, tags and nickName it is always sent.
     * Constructors that don't take it leave it at 0.
     */
    @JSONField(name = "is_mute")
    public int isMute;

    /**
     * Leaves roles, tags and nickName null, which fastjson omits by default, and leaves isMute at
     * 0.
     */
    public RequestUserListBody(int conversationType, String conversationId, int page, int count) {
        this.conversationType = conversationType;
        this.conversationId = conversationId;
        this.page = page;
        this.count = count;
    }

    /**
     * Adds only the nickname filter to plain paging.
     */
    public RequestUserListBody(int conversationType, String conversationId, int page, int count, String nickName) {
        this.conversationType = conversationType;
        this.conversationId = conversationId;
        this.page = page;
        this.count = count;
        this.nickName = nickName;
    }

    /**
     * Stores the passed lists by reference, so any change the caller makes before serialization
     * shows up in the request.
     */
    public RequestUserListBody(int conversationType, String conversationId, int page, int count, List<String> roles, List<String> tags, String nickName, int isMute) {
        this.conversationType = conversationType;
        this.conversationId = conversationId;
        this.page = page;
        this.count = count;
        this.roles = roles;
        this.tags = tags;
        this.nickName = nickName;
        this.isMute = isMute;
    }
}
