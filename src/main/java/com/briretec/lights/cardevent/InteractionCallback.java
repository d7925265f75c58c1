/*
 * Reacts to the two actions on a message's InteractionReplyView: a tap and a long press. Both hide
 * the view, set the message's quick interaction state to 1 on the VO and through
 * QuickInteractionHelper, and record a shortcut click. A tap then sends a like request. A long
 * press loads the message and hands it to SenderNameCallback, which builds and posts the reply
 * content.
 */
package com.briretec.lights.cardevent;

import android.view.View;

import com.briretec.imuikit.chat.ChatContext;
import com.briretec.imuikit.chat.MessageActionListener;
import com.briretec.imuikit.util.MessageEmojiUtils;
import com.briretec.imuikit.util.QuickInteractionHelper;
import com.briretec.imuikit.message.vo.MessageVO;
import com.briretec.imuikit.view.InteractionReplyView;
import com.briretec.lights.activity.LightsUserIMManager;

/**
 * 回调
 */
class InteractionCallback implements MessageActionListener {

    final LightsCustomMgr adapter;
    final InteractionReplyView replyView;
    /**
     * Chat context used for the state updates and the message query; SenderNameCallback reads it
     * through this field.
     */
    final ChatContext messageCard;

    InteractionCallback(LightsCustomMgr adapter, InteractionReplyView v, ChatContext chatContext) {
        this.adapter = adapter;
        this.replyView = v;
        this.messageCard = chatContext;
    }

    @Override
    public void onMessageSelected(MessageVO messageVO) {
        messageVO.quickInteractiveState = "1";
        replyView.setVisibility(View.GONE);
        QuickInteractionHelper.updateQuickInteractiveState(messageCard, messageVO, 1);
        // The like count and whether the current user has already liked are read before the
        // request; tracking code 11 marks this path.
        int clickCount = MessageEmojiUtils.getLikeCount(messageVO);
        boolean isLiked = MessageEmojiUtils.isLikedBy(messageVO,
                LightsUserIMManager.getInstance().getUserId().getUid());

        // 埋点
        adapter.trackShortcutClick(messageVO, "", 11);
        adapter.sendLikeRequest(isLiked, clickCount, messageVO.mId);
    }

    @Override
    public void onMessageLongPressed(MessageVO messageVO) {
        messageVO.quickInteractiveState = "1";
        replyView.setVisibility(View.GONE);
        QuickInteractionHelper.updateQuickInteractiveState(messageCard, messageVO, 1);
        adapter.trackShortcutClick(messageVO, "", 12);

        // A long press uses tracking code 12, and the reply is built only after the message query
        // returns a message.
        messageCard.getExtensionProvider().queryMessage(messageVO.mId, new SenderNameCallback(this, messageVO));
    }

}
