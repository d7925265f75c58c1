/*
 * Click handler that sends the bound session and card to the provider's reply red packet jump.
 * GatherItemClickListener makes the same call for list rows, so a tap on the card and a tap on a
 * row run the same provider method.
 */
package com.briretec.imuikit.provider;

import android.view.View;

import com.briretec.imuikit.chat.ChatContext;
import com.briretec.imuikit.message.vo.CommonTextReplyRedPacketCardVO;

class ReplyRedPacketClickListener implements View.OnClickListener {
    final GatherReplyRedPacketProvider provider;
    final ChatContext session;
    final CommonTextReplyRedPacketCardVO cardVO;

    @SuppressWarnings("checkstyle")
    ReplyRedPacketClickListener(GatherReplyRedPacketProvider provider, ChatContext session, CommonTextReplyRedPacketCardVO cardVO) {
        this.provider = provider;
        this.session = session;
        this.cardVO = cardVO;
    }

    public void onClick(View view) {
        this.provider.jumpToReplyRedPacketActivity(this.session, this.cardVO);
    }
}
