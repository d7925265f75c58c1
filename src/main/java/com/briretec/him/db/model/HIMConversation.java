/*
 * Holds one conversation in the shape of a local database row, as plain public fields. Most
 * numeric fields are boxed and preset to zero or to a fixed enum value. SqliteUtil.toContentValues
 * reads these fields by reflection and turns each non-null one into a column named after the
 * field. lastMessage carries Ignore, so it is never stored. Fields left null, such as visible and
 * status in a fresh object, are skipped rather than written as NULL. toString gathers the fields
 * into one log line.
 */
package com.briretec.him.db.model;

import com.alibaba.android.ark.AIMConvType;
import com.alibaba.android.ark.AIMGroupSilencedStatus;

/**
 *
 * 会话对象。定义会话中基础属性，供录入和查询会话使用
 *
 */
public class HIMConversation {
    // 会话ID
    public String cid;
    // 会话拥有者的ID
    public String ownerUid;
    // 会话标题
    public String title;
    // 会话图标
    public String icon;
    // 会话成员数量
    public Integer memberCount = 0;
    // 会话最大成员上限
    public Integer memberLimit = 0;
    // 会话类型 {@link AIMConvType}
    public Integer type = AIMConvType.CONV_TYPE_GROUP.getValue();
    // 会话业务类型
    public String bizType;
    // 会话扩展字段
    public String extension;
    // 会话创建时间
    public Long createAt = 0L;
    // 会话禁言开关
    public Integer silenceAll = 0;
    // 会话管理员列表
    public String admins;
    // 会话成员权限列表
    public String memberPermissions;
    // 会话访问权限
    public Integer visible;
    // 会话置顶时间
    public Long topRank = 0L;
    // 会话小红点
    public Integer redPoint = 0;
    // 会话消息免打扰状态
    public Integer muteNotification = 0;
    // 会话最后一条消息，不写入数据库
    @Ignore(true)
    public HIMMessage lastMessage;
    // 会话用户级扩展
    public String userExtension;
    // 用户加入会话时间
    public Long joinTime = 0L;
    // 会话修改时间
    public Long modifyTime = 0L;
    // 会话状态
    public Integer status;
    // 消息禁言状态 {@link AIMGroupSilencedStatus}
    public Integer silencedStatus = AIMGroupSilencedStatus.GROUP_SILENCE_STATUS_IN_WHITELIST.getValue();
    /**
     * Boxed and preset to 0, so toContentValues writes it as an INTEGER column unless a caller
     * sets it to null.
     */
    public Long silencedEndTime = 0L;
    // 私有本地扩展字段
    public String privateLocalExtension;
    // 会话父ID
    public String parentId;


    /**
     * Builds one line from nearly every field but leaves out privateLocalExtension. lastMessage is
     * expanded through HIMMessage.toString, and a message with no lastMessage prints null there.
     */
    @Override
    public String toString() {
        return "HIMConversation{" +
                "cid='" + cid + '\'' +
                ", ownerUid='" + ownerUid + '\'' +
                ", title='" + title + '\'' +
                ", icon='" + icon + '\'' +
                ", memberCount=" + memberCount +
                ", memberLimit=" + memberLimit +
                ", bizType='" + bizType + '\'' +
                ", extension='" + extension + '\'' +
                ", createAt=" + createAt +
                ", silenceAll=" + silenceAll +
                ", admins='" + admins + '\'' +
                ", memberPermissions='" + memberPermissions + '\'' +
                ", visible=" + visible +
                ", topRank=" + topRank +
                ", redPoint=" + redPoint +
                ", muteNotification=" + muteNotification +
                ", lastMessage='" + lastMessage + '\'' +
                ", userExtension='" + userExtension + '\'' +
                ", joinTime=" + joinTime +
                ", modifyTime=" + modifyTime +
                ", silencedStatus=" + silencedStatus +
                ", silencedEndTime=" + silencedEndTime +
                ", parentId='" + parentId + '\'' +
                ", type=" + type +
                ", status=" + status +
                '}';
    }
}
