/*
 * Holds one chat message in its locally stored form, with boxed fields that all start as null.
 * SqliteUtil.toContentValues skips null fields, so only the fields a caller has set become
 * columns. The ContentModel, the three HashMap fields and the receivers list fall into its OBJECT
 * case and are stored as fastjson text. toString gives a long log line, and idString a short one
 * with only the two identifiers.
 */
package com.briretec.him.db.model;

import com.briretec.him.model.ContentModel;

import java.util.HashMap;
import java.util.List;

public class HIMMessage {

    // 本地ID
    public String localId;
    // 消息ID
    public String mid;
    // 消息所在会话ID
    public String cid;
    // 消息发送者
    public String sender;
    // 消息展示类型
    public Integer displayStyle;
    // 消息发送时间
    public Long createAt;
    // 消息类型
    public Integer contentType;
    // 消息内容
    public ContentModel content;
    // 消息发送状态
    public Integer sendStatus;
    // 收信人数
    public Integer receiverCount;
    // 未读数
    public Integer unreadCount;
    // 小红点策略
    public Integer redPointPolicy;
    // 消息扩展字段
    public HashMap<String, String> extension;
    // 本地扩展字段
    public HashMap<String, String> localExtension;
    // 私有本地扩展字段
    public String privateLocalExtension;
    // 已读状态透出开关
    public Integer msgReadStatusSetting;
    // 已读状态
    public Integer readStatus;
    // 业务扩展字段
    public HashMap<String, String> userExtension;
    // 消息状态 {@link HIMMessageStatus}
    public Integer msgStatus;
    // 消息撤回行为透出开关
    public String recallFeatureModel;
    // 断层标志
    public Integer breakTag;
    // 收信人列表
    public List<String> receivers;
    // 是否第一条消息
    public Integer isFirst;
    // 消息是否群内转发
    public Integer groupShare;

    /**
     * Prints most fields but not privateLocalExtension, receivers, isFirst or groupShare. content
     * prints through Object's default toString, because ContentModel defines none.
     */
    @Override
    public String toString() {
        return "HIMMessage{" +
                "localId=" + localId +
                ", mid=" + mid +
                ", cid='" + cid + '\'' +
                ", sender='" + sender + '\'' +
                ", displayStyle=" + displayStyle +
                ", createAt=" + createAt +
                ", contentType=" + contentType +
                ", content='" + content + '\'' +
                ", sendStatus='" + sendStatus + '\'' +
                ", receiverCount=" + receiverCount +
                ", unreadCount=" + unreadCount +
                ", redPointPolicy=" + redPointPolicy +
                ", extension='" + extension + '\'' +
                ", localExtension='" + localExtension + '\'' +
                ", msgReadStatusSetting=" + msgReadStatusSetting +
                ", readStatus=" + readStatus +
                ", userExtension='" + userExtension + '\'' +
                ", msgStatus=" + msgStatus +
                ", RecallFeatureModel='" + recallFeatureModel + '\'' +
                ", breakTag=" + breakTag +
                '}';
    }

    /**
     * Returns only localId and mid, e.g. {localId=L1, mid=null} while mid is still unset.
     */
    public String idString() {
        return "{localId=" + localId +
                ", mid=" + mid +
                '}';
    }
}
