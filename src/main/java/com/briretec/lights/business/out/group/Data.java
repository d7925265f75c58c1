/*
 * The data body of a group response, wrapped by GroupOutData: role and membership, conversation
 * identity and settings, counts, the latest notice and newest message, plugins, guides and service
 * cards. fastjson fills each field from the JSON key named in its annotation, so renaming a Java
 * field is harmless, but changing an annotation name breaks parsing. Most numbers, such as counts
 * and type codes, are kept as strings, so callers must parse them and handle null when a key is
 * absent.
 */
package com.briretec.lights.business.out.group;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class Data {
    @JSONField(name = "role")
    public String role;

    @JSONField(name = "group_dynamics")
    public GroupDynamics groupDynamics;
    // 互动消息列表
    @JSONField(name = "activities")
    public List<ActivitiesItem> activities;
    @JSONField(name = "app_extra_info")
    public AppExtraInfo appExtraInfo;
    @JSONField(name = "apply_info")
    public ApplyInfo applyInfo;
    @JSONField(name = "apply_needed")
    public String applyNeeded;
    /**
     * uint32    0:禁用聊天、红包、audio_video, 1：正常
     */
    @JSONField(name = "biz_role")
    public String bizRole;
    /**
     * uint32    会话业务类型
     * 0 默认
     * 1 医助群
     * 2 提醒群
     * 4 提醒群多人写入
     */
    @JSONField(name = "conversation_biz_type")
    public String conversationBizType;
    /**
     * string    编码后的会话id
     */
    @JSONField(name = "conversation_id")
    public String conversationId;
    /**
     * string    会话名称
     */
    @JSONField(name = "conversation_name")
    public String conversationName;
    /**
     * uint32    会话类型
     * 1->单人session
     * 2->群组
     * 10->system如“更多联系人”这类会话
     * 11->topic notice 话题同步
     * 13->topic 话题群
     * 20->meeting 活动群
     * 21->banner banner群
     */
    @JSONField(name = "conversation_type")
    public String conversationType;
    /**
     * string    在在当前会话中的昵称（仅群聊使用）
     */
    @JSONField(name = "convr_nickname")
    public String convrNickName;
    /**
     * uint32    当前会话用户数
     */
    @JSONField(name = "convr_user_count")
    public String convrUserCount;
    /**
     * uint32    封面价福利是否开启
     */
    @JSONField(name = "cover_blessing")
    public String coverBlessing;
    @JSONField(name = "disease_id")
    public String diseaseId;
    /**
     * string    疾病名称
     */
    @JSONField(name = "disease_name")
    public String diseaseName;
    /**
     * Parsed as a boolean, like inGroup, rather than as a string code.
     */
    @JSONField(name = "enable_red_packet")
    public boolean enableRedPacket;
    /**
     * uint32    体验用户数
     */
    @JSONField(name = "exp_cnt")
    public String expCnt;
    @JSONField(name = "icon_url")
    public String iconUrl;
    @JSONField(name = "in_group")
    public boolean inGroup;
    /**
     * string    群简介
     */
    @JSONField(name = "intro")
    public String intro;
    /**
     * string    最后一条ACK的msg_id
     */
    @JSONField(name = "last_ack_msg_id")
    public String lastAckMsgId;

    @JSONField(name = "latest_notice")
    public LatestNotice latestNotice;

    @JSONField(name = "msg_pos")
    public String msgPos;

    @JSONField(name = "new_msg")
    public NewMsg newMsg;

    /**
     * string    群公告
     */
    @JSONField(name = "notice")
    public String notice;

    @JSONField(name = "notify_info")
    public NotifyInfo notifyInfo;
    /**
     * repeated plugin_item    群插件
     */
    @JSONField(name = "plugins")
    public List<PluginsItem> plugins;
    /**
     * 新用户指引url
     */
    @JSONField(name = "new_user_guide_url")
    public String userGuideUrl;
    @JSONField(name = "question_cnt")
    public String questionCnt;

    @JSONField(name = "realtime_cnt")
    public String realtimeCnt;
    /**
     * 昵称引导
     */
    @JSONField(name = "nickname_guide")
    public GroupNickGuideData nickGuideData;

    @JSONField(name = "unread_count")
    public String unreadCount;

    @JSONField(name = "uus")
    public String uus;

    /**
     * 欢迎提醒
     */
    @JSONField(name = "welcome_msg")
    public String welcomeMsg;

    @JSONField(name = "welcome_notice")
    public String welcomeNotice;
    /**
     * 欢迎公告
     */
    @JSONField(name = "welcome_notices")
    public JSONArray welcomeNotices;

    // 点单服务相关数据
    @JSONField(name = "service_card")
    public GroupServiceCardData serviceCard;
}
