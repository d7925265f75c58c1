/*
 * Created by QuestionAnswerLoader for one question id, this callback works from the loaded message
 * itself. The reply content is converted from that message and bound to the chat context reached
 * through parent.adapter. The sender name is taken from the message's userInfo extension or,
 * failing that, from the local user cache, and only then is the ActionEvent posted. The same
 * extension also supplies the usertype field of the tracking map.
 */
package com.briretec.lights.cardevent;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.briretec.client.track.UserTrack;
import com.briretec.im.callback.MessageCallback;
import com.briretec.im.db.AHIMDBUserInfoCache;
import com.briretec.im.model.AHIMError;
import com.briretec.im.model.AHIMMessage;
import com.briretec.im.model.MessageUserInfo;
import com.briretec.imuikit.action.ActionEvent;
import com.briretec.consult.data.ReplyContent;
import com.briretec.imuikit.utils.ReplyMessageConverter;
import com.briretec.lights.model.LightsConversationInfo;

import java.util.HashMap;
import java.util.Map;

import de.greenrobot.event.EventBus;

/**
 * Turns a loaded question message into reply content, posts it as an ActionEvent, and
 * tracks the answer click.
 */
class AnswerLoadCallback extends MessageCallback {
    /**
     * Source of the chat context, reached through its adapter; the callback only reads from it.
     */
    final QuestionAnswerLoader parent;
    /**
     * Question id sent as questionid in the tracking map; it is not used to build the reply.
     */
    final String questionId;

    AnswerLoadCallback(QuestionAnswerLoader parent, String questionId) {
        this.parent = parent;
        this.questionId = questionId;
    }
    @Override
    public void onMessage(AHIMMessage ahimMessage) {
        ReplyContent replyContent = ReplyMessageConverter.toReplyContentFromMessage(ahimMessage);
        replyContent.imContext = parent.adapter.imContext;
        replyContent.ahimMessage = ahimMessage;
        // conversationId stays unset on the reply when the conversation info or its id is missing.
        if (parent.adapter.imContext.getConversationInfo() != null &&
                parent.adapter.imContext.getConversationInfo().conversationId != null) {
            replyContent.conversationId = parent.adapter.imContext.getConversationInfo().conversationId.cid;
        }

        // The name comes first from the message's userInfo extension, a JSON string parsed by
        // fastjson into MessageUserInfo. senderNick stays empty when the key is absent, parsing
        // yields null, or the real nickname is empty.
        MessageUserInfo replyInfo = null;
        String senderNick = "";
        if (ahimMessage.extension != null
                && ahimMessage.extension.containsKey("userInfo")) {
            replyInfo = JSON.parseObject(ahimMessage.extension.get("userInfo"),
                    MessageUserInfo.class);
            if (replyInfo != null) {
                if (!TextUtils.isEmpty(replyInfo.getRealNickName())) {
                    senderNick = replyInfo.getRealNickName();
                }
            }
        }

        // With no name from the message, the local user cache is queried by conversation id and
        // sender uid, and a missing record gives an empty sender name. Each branch posts the
        // ActionEvent only after senderName is set; in the cache branch the post happens inside
        // the query callback, so its timing relative to the tracking below depends on that query.
        if (TextUtils.isEmpty(senderNick)) {
            AHIMDBUserInfoCache.getInstance().queryUserInfo(
                    parent.adapter.imContext.getConversationInfo().conversationId.cid,
                    replyContent.uid.uid, info -> {
                        if (info == null) {
                            replyContent.senderName = "";
                        } else {
                            replyContent.senderName = info.getRealGroupNickName();
                        }
                        EventBus.getDefault().post(new ActionEvent(replyContent));
                    });
        } else {
            replyContent.senderName = senderNick;
            EventBus.getDefault().post(new ActionEvent(replyContent));
        }

        // Tracking runs only in a LightsConversationInfo chat, and categoryid carries the numeric
        // conversationType as text.
        if (parent.adapter.imContext.getConversationInfo() != null &&
                parent.adapter.imContext.getConversationInfo() instanceof LightsConversationInfo) {
            LightsConversationInfo info = (LightsConversationInfo) parent.adapter.imContext.getConversationInfo();
            Map<String, String> trackMap = new HashMap<>(4);
            trackMap.put("groupid", info.conversationId.cid);
            trackMap.put("groupname",info.conversationTitle);
            trackMap.put("categoryid", String.valueOf(info.conversationType));
            trackMap.put("questionid", questionId);

            // usertype joins the type, the first comma-separated tag and the group role with
            // commas, using empty strings for missing parts; for example type "a", tags "x,y" and
            // an empty role give "a,x,".
            if (ahimMessage != null && ahimMessage.extension != null
                    && ahimMessage.extension.containsKey("userInfo")) {
                MessageUserInfo userInfo = JSON.parseObject(ahimMessage.extension.get("userInfo"),
                        MessageUserInfo.class);
                if (userInfo != null) {
                    String type = TextUtils.isEmpty(userInfo.type) ? "" : userInfo.type;
                    String level = TextUtils.isEmpty(userInfo.tags) ? "" : userInfo.tags.split(",")[0];
                    String role = TextUtils.isEmpty(userInfo.groupRole) ? "" : userInfo.groupRole;
                    trackMap.put("usertype", type + "," + level + "," + role);
                }
            }

            UserTrack.trackEvent("alihospital_app.chatflow.questioncard.answer",
                    "nativechatgroup", trackMap);
        }
    }

    /**
     * A failed load posts no event and records no tracking.
     */
    @Override
    public void onError(AHIMError ahimError) {

    }
}
