/*
 * Click handler for a reply card that opens the red-packet dialog for the card's redPacketId
 * within the chat context.
 */
package com.briretec.imuikit.provider;

import android.view.View;

import com.briretec.imuikit.chat.ChatContext;
import com.briretec.imuikit.util.RedPacketDialogs;
import com.briretec.imuikit.message.vo.CommonTextReplyRedPacketCardVO;
import com.briretec.imuikit.message.vo.CommonTextReplyTextCardVO;

class RedPacketClickListener implements View.OnClickListener {
    final CommonTextReplyTextCardVO card;
    final ChatContext chatContext;
    final CommonTextReplyTextProvider provider;

    RedPacketClickListener(CommonTextReplyTextProvider provider, CommonTextReplyTextCardVO card, ChatContext chatContext) {
        this.provider = provider;
        this.card = card;
        this.chatContext = chatContext;
    }

    @Override
    public void onClick(View v) {
        // The field is typed as CommonTextReplyTextCardVO, so this downcast throws
        // ClassCastException unless the card is really a CommonTextReplyRedPacketCardVO.
        CommonTextReplyRedPacketCardVO redPacketCardVO = (CommonTextReplyRedPacketCardVO) card;
        RedPacketDialogs.openRedPacketFromMessage(chatContext, redPacketCardVO.redPacketId);
    }
}
