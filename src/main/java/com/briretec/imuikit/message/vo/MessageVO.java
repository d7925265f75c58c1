/*
 * Wraps one chat message for the list UI. It holds identifiers, sender, send, read and recall
 * state, timing, forwarding origin, display flags, and a typed content object that decides which
 * ItemViewProvider renders the row. copy builds a shallow duplicate. equals matches messages by
 * mId or localId, narrowed by subId when this message has one.
 */
package com.briretec.imuikit.message.vo;

import android.text.TextUtils;

import com.briretec.client.base.BaseDO;
import com.briretec.im.model.AHIMMessage;
import com.briretec.im.model.AHIMUserId;
import com.briretec.im.model.MessageUserInfo;
import com.briretec.imuikit.chat.ItemViewProvider;
import com.briretec.imuikit.chat.ViewProviderHolder;
import com.briretec.imuikit.model.DefaultShowStatus;
import com.briretec.imuikit.model.MessageEmojiInfo;
import com.taobao.diandian.util.LogFacade;

import java.util.ArrayList;
import java.util.List;

public class MessageVO implements BaseDO, ViewProviderHolder {

    public String cId;
    public String mId;
    public String localId;
    public String subId;  //逆序递增，由于排序
    public int senderType;       //0、发送人和自己是同一人  1、发送人和自己不是同一人

    /** The engine's content type (1 text, 2 image, 3 audio, 4 video, 8 typed, 101/201 custom). */
    public int contentType;
    public String msgType;               // ONLINE,OFFLINE,ALL
    public BaseMessageContentVO content;   //内容
    public String originContent;
    public String copyContent;
    public long sendTime;
    public int sendStatus = 0;          // 0、发送中 1、发送成功 2、发送失败
    public boolean isSelected;
    public boolean disabled = false;
    public AHIMUserId uid;
    public MessageUserInfo userInfo;
    public boolean isRead;
    public boolean isCollected = false; //是否已收藏
    public boolean isRecall;
    public boolean isRemoteMsg = false; // 是否是云端消息
    public String messageTag = ""; //消息标记信息

    public int receiverCount = -1;
    public boolean isFromSearch = false; // 是否来自搜索
    public AHIMMessage parentMessage;

    /** For a message forwarded from another conversation: that conversation and message. */
    public String originConversationId;
    public String originConversationName;
    public String originConversationType;
    public String originMsgId;


    /**
     * 群公告已读未读快速交互-已读未读状态
     */
    public String quickInteractiveState;

    @Override
    public Class<? extends ItemViewProvider> getViewProviderClass() {
        // Delegates to content, so content must be set before the list asks for a view provider,
        // or this call dereferences null.
        return content.getViewProviderClass();
    }

    public DefaultShowStatus showStatus;
    public List<MessageEmojiInfo> replyEmoji;
    public boolean isForceLayoutCenter = false;

    //扩散消息集合
    public boolean displayExcludeMe;

    //群管理员功能
    public String muteStatus;

    /**
     * Shallow copy: content, uid, userInfo, parentMessage and the emoji list are shared with the
     * original by reference. showStatus is rebuilt as a new DefaultShowStatus with the same
     * avatar, name and tags flags. Fields not assigned here keep their defaults in the copy, for
     * example contentType, copyContent, isRead, isRecall and the forwarding fields.
     */
    public MessageVO copy() {
        MessageVO msg = new MessageVO();
        msg.cId = cId;
        msg.mId = mId;
        msg.localId = localId;
        msg.subId = subId;
        msg.msgType = msgType;
        msg.senderType = senderType;
        msg.content = content;
        msg.originContent = originContent;
        msg.sendTime = sendTime;
        msg.sendStatus = sendStatus;
        msg.isSelected = isSelected;
        msg.disabled = disabled;
        msg.uid = uid;
        msg.userInfo = userInfo;
        msg.isCollected = isCollected;
        msg.isRemoteMsg = isRemoteMsg;
        msg.messageTag = messageTag;
        msg.receiverCount = receiverCount;
        msg.parentMessage = parentMessage;
        msg.replyEmoji = replyEmoji;
        msg.showStatus = showStatus;
        if (showStatus != null) {
            msg.showStatus = new DefaultShowStatus(showStatus.avatarStatus, showStatus.nameStatus, showStatus.tagsStatus);
        }
        // A null emoji list becomes a new empty list, so the copy's replyEmoji is never null.
        if (replyEmoji != null) {
            msg.replyEmoji = replyEmoji;
        } else {
            msg.replyEmoji = new ArrayList<>();
        }
        return msg;
    }

    @Override
    public boolean equals(Object obj) {
        LogFacade.info("MessageVO", this + "=" + obj);
        if (obj instanceof MessageVO) {
            boolean eq = (!TextUtils.isEmpty(mId) && mId.equals(((MessageVO) obj).mId)) ||
                    (!TextUtils.isEmpty(localId) && localId.equals(((MessageVO) obj).localId));
            if (eq) {
                if (!TextUtils.isEmpty(subId)) {
                    eq = subId.equals(((MessageVO) obj).subId);
                }
            }
            return eq;
        }
        return false;
    }

    @Override
    public String toString() {
        return "[mid=" + mId + ",localId=" + localId + "]";
    }
}
