/*
 * Handles the message loaded after a long press in InteractionCallback. The reply content is
 * converted from the MessageVO, and the loaded message is only attached to it. The sender name
 * comes either directly from the VO's user info or from the local user cache, chosen by which
 * source looks newer.
 */
package com.briretec.lights.cardevent;

import android.text.TextUtils;

import com.briretec.im.callback.MessageCallback;
import com.briretec.im.db.AHIMDBUserInfoCache;
import com.briretec.im.model.AHIMError;
import com.briretec.im.model.AHIMMessage;
import com.briretec.im.model.MessageUserInfo;
import com.briretec.imuikit.action.ActionEvent;
import com.briretec.consult.data.ReplyContent;
import com.briretec.imuikit.message.vo.MessageVO;
import com.briretec.imuikit.utils.ReplyMessageConverter;

import de.greenrobot.event.EventBus;

/**
 * Builds reply content for a message and posts it as an ActionEvent once the sender name is
 * settled.
 */
class SenderNameCallback extends MessageCallback {
    final InteractionCallback parent;
    final MessageVO message;
    SenderNameCallback(InteractionCallback parent, MessageVO message) {
        this.parent = parent;
        this.message = message;
    }
    @Override
    public void onMessage(AHIMMessage ahimMessage) {
        ReplyContent replyContent = ReplyMessageConverter.toReplyContent(message);
        replyContent.imContext = parent.messageCard;
        replyContent.ahimMessage = ahimMessage;
        // conversationId is left unset when the conversation info or its id is missing.
        if (parent.messageCard.getConversationInfo() != null &&
                parent.messageCard.getConversationInfo().conversationId != null) {
            replyContent.conversationId = parent.messageCard.getConversationInfo().conversationId.cid;
        }

        MessageUserInfo userInfo = message.userInfo;
        // The VO's real nickname is computed once, before any cache query, and serves as the
        // fallback name in every branch.
        String userNickName = userInfo.getRealNickName();
        // The cache is consulted when either the nickname or the group nickname is empty; only
        // when both are present is the VO name used at once.
        if (TextUtils.isEmpty(userInfo.nickName) || TextUtils.isEmpty(userInfo.groupNickName)) {
            AHIMDBUserInfoCache.getInstance().queryUserInfo(
                    parent.messageCard.getConversationInfo().conversationId.cid,
                    message.uid.uid, info -> {
                        if (info == null) {
                            replyContent.senderName = userNickName;
                        } else {
                            // changeName is true when either nickname differs from the cached
                            // record. For example, a cached updateTime of 200 against 100 on the
                            // VO, with a changed group nickname, selects the cached group
                            // nickname; equal names keep the VO name even when the cache is newer.
                            boolean changeName = !TextUtils.equals(info.nickName, userInfo.nickName)
                                    || !TextUtils.equals(info.groupNickName, userInfo.groupNickName);
                            // 本地库中的信息较新或当前昵称为空，且昵称有变化时，使用本地库中的群昵称
                            if ((info.updateTime > userInfo.updateTime || TextUtils.isEmpty(userNickName)) && changeName) {
                                replyContent.senderName = info.getRealGroupNickName();
                            } else {
                                replyContent.senderName = userNickName;
                            }
                        }
                        // Posting inside the query callback makes the event carry the settled
                        // name.
                        EventBus.getDefault().post(new ActionEvent(replyContent));
                    });
        } else {
            replyContent.senderName = userNickName;
            EventBus.getDefault().post(new ActionEvent(replyContent));
        }
    }

    /**
     * Errors are ignored, so no reply event is posted when the query fails.
     */
    @Override
    public void onError(AHIMError ahimError) {

    }
}
