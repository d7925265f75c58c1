/*
 * Represents one chat message: conversation, message and local ids, sender, timestamps, content
 * type and serialized content, counters, status flags and three string maps for extensions. The
 * timestamps, unreadCount, receiverCount and status start at -1 and stay there until assigned.
 * Equality depends only on mid or localid, never on content.
 */
package com.briretec.im.model;

import android.text.TextUtils;

import com.briretec.client.base.BaseDO;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 消息结构体
 */
public final class AHIMMessage implements BaseDO, Serializable {
    /**
     * Fixed so that previously serialized messages still deserialize; changing it makes Java
     * deserialization of older serialized forms fail.
     */
    private static final long serialVersionUID = 7968033095458216770L;
    /**
     * 消息的会话cid
     */
    public String cid;

    /**
     * 消息id
     */
    public String mid;

    /**
     * 本地消息id
     */
    public String localid;

    /**
     * 消息发送者
     */
    public AHIMUserId sender;

    /**
     * 消息发送时间
     */
    public long createdAt = -1;

    /**
     * 消息更新时间
     */
    public long modifyTime = -1;

    /**
     * 消息类型
     */
    public int contentType;

    /**
     * 消息序列化存储内容
     */
    public String content;

    /**
     * 消息未读数
     */
    public int unreadCount = -1;

    /**
     * 消息接收者数目
     */
    public int receiverCount = -1;

    /**
     * 消息状态
     */
    public int status = -1;

    /**
     * 更新类型
     */
    public int updateType;

    /**
     * 一些额外的字段
     */
    public HashMap<String, String> extension;

    /**
     * 本地消息的扩展信息
     */
    public HashMap<String, String> localExtension;

    /**
     * 用户扩展，支持业务消息用户灵活存储自定义属性
     */
    public HashMap<String, String> userExtension;

    /**
     * 上传状态
     */
    public int uploadStatus = 0;

    /**
     * 是否撤回
     */
    public boolean isRecall = false;

    /**
     * 是否已读
     */
    public boolean isRead = false;

    /**
     * 是否为本地消息, 类似系统提示"你已加入群聊"
     */
    public boolean isLocal = false;

    /**
     * 发送消息人的nickName
     */
    public String nickName;

    @Override
    public String toString() {
        // Prints only the ids, sender, creation time and content; counters, flags and the
        // extension maps are left out.
        return "AIMMessage{" +
                "cid=" + cid +
                ",mid=" + mid +
                ",localid=" + localid +
                ",sender=" + sender +
                ",createdAt=" + createdAt +
                ",content=" + content +
                ",}";
    }

    public String getCid() {
        return cid;
    }

    public String getMid() {
        return mid;
    }

    public AHIMUserId getSender() {
        return sender;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public int getReceiverCount() {
        return receiverCount;
    }

    public HashMap<String, String> getExtension() {
        return extension;
    }
    public HashMap<String, String> getLocalExtension() {
        return localExtension;
    }

    public String getContent() {
        return content;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof AHIMMessage)) {
            return false;
        }

        // Equal when this message has a non-empty mid matching the other's, or a non-empty localid
        // matching the other's. E.g. mids "A" and "B" that share localid "L1" still compare equal,
        // while a message with both ids null or empty matches nothing.
        return (!TextUtils.isEmpty(mid) && mid.equals(((AHIMMessage) obj).mid)) ||
            (!TextUtils.isEmpty(localid) && localid.equals(((AHIMMessage) obj).localid));
    }
}
