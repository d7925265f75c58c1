/*
 * Holds the message behind a notice list item, filled by fastjson into private fields and read
 * through getters. It carries the sender's id, nickname and avatar, the conversation id and type,
 * the content, timestamps and status codes. Nested objects lead on to MsgFeature for the at-all
 * flag and to Extra, whose CustomExtra holds the notice's visibility and category data.
 */
package com.briretec.lights.business.out.noticelist;

import com.alibaba.fastjson.annotation.JSONField;

public class Msg {
    /**
     * Kept as a long, like ItemsItem.publishTime.
     */
    @JSONField(name = "msg_time")
    private long msgTime;
    @JSONField(name = "msg_feature")
    private MsgFeature msgFeature;
    @JSONField(name = "msg_sync_status")
    private int msgSyncStatus;
    /**
     * Gives the path getExtra().getCustomExtra() to notice metadata; either step can be null when
     * its key is missing.
     */
    @JSONField(name = "extra")
    private Extra extra;
    @JSONField(name = "store_msg_id")
    private String storeMsgId;
    @JSONField(name = "audit_status")
    private int auditStatus;
    @JSONField(name = "send_nick_name")
    private String sendNickName;
    /**
     * Kept as a raw int code, like conversationType; neither is mapped to named values here.
     */
    @JSONField(name = "msg_type")
    private int msgType;
    @JSONField(name = "send_avatar")
    private String sendAvatar;
    @JSONField(name = "content")
    private String content;
    @JSONField(name = "conversation_id")
    private String conversationId;
    @JSONField(name = "send_user_id")
    private String sendUserId;
    @JSONField(name = "conversation_type")
    private int conversationType;

    public MsgFeature getMsgFeature() {
        return msgFeature;
    }

    public String getSendUserId() {
        return sendUserId;
    }

    public String getSendAvatar() {
        return sendAvatar;
    }

    public int getMsgSyncStatus() {
        return msgSyncStatus;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public String getContent() {
        return content;
    }

    public int getConversationType() {
        return conversationType;
    }

    public String getConversationId() {
        return conversationId;
    }

    public Extra getExtra() {
        return extra;
    }

    public int getMsgType() {
        return msgType;
    }

    public String getStoreMsgId() {
        return storeMsgId;
    }

    public String getSendNickName() {
        return sendNickName;
    }
}
