/*
 * The newest message of a conversation, as read by fastjson. It holds audit, sync and
 * push-strategy codes, the conversation id and type, the content, sequence and message type, the
 * sender's id, nickname and avatar, the server time, and the user infos. Every scalar is a string,
 * including msgTime, which can be used for sorting only after it is parsed as a number; sorting
 * the raw strings would put "9" after "10".
 */
package com.briretec.lights.business.out.group;

import com.alibaba.fastjson.annotation.JSONField;

public class NewMsg {
    @JSONField(name = "audit_status")
    public String auditStatus;
    @JSONField(name = "store_msg_id")
    public String storeMsgId;
    @JSONField(name = "msg_sync_status")
    public String msgSyncStatus;
    @JSONField(name = "push_strategy")
    public String pushStrategy;
    /**
     * string    编码后的会话id
     */
    @JSONField(name = "conversation_id")
    public String conversationId;
    /**
     * uint32    会话类型
     * 1->单人session
     * 2->群组
     * 10->system
     * 11->topic notice 话题同步
     */
    @JSONField(name = "conversation_type")
    public String conversationType;
    /**
     * string    消息内容
     */
    @JSONField(name = "content")
    public String content;
    /**
     * string    消息id（消息的唯一标识）
     */
    @JSONField(name = "msg_seq")
    public String msgSeq;
    @JSONField(name = "msg_type")
    public String msgType;
    /**
     * string    发送者的头像
     */
    @JSONField(name = "send_avatar")
    public String sendAvatar;
    /**
     * string    发送者ID
     */
    @JSONField(name = "send_user_id")
    public String sendUserId;
    /**
     * string    发送者的昵称
     */
    @JSONField(name = "send_nick_name")
    public String sendNickName;
    /**
     * uint32    服务器消息时间，可用于消息排序
     */
    @JSONField(name = "msg_time")
    public String msgTime;
    /**
     * map[string]*user_info    发消息的用户信息
     */
    @JSONField(name = "user_infos")
    public UserInfos userInfos;

    @JSONField(name = "biz_id")
    public String bizId;

}
