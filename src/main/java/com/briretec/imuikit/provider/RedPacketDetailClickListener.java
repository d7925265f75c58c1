/*
 * Click handler on a gathered reply red packet card. A tap passes the session and the card's red
 * packet id to RedPacketDialogs.openRedPacketFromMessage, and the result of that call is not read
 * here.
 */
package com.briretec.imuikit.provider;

import android.view.View;

import com.briretec.imuikit.chat.ChatContext;
import com.briretec.imuikit.util.RedPacketDialogs;
import com.briretec.imuikit.message.vo.CommonTextReplyRedPacketCardVO;

class RedPacketDetailClickListener implements View.OnClickListener {
    final GatherReplyRedPacketProvider provider;
    final ChatContext session;
    final CommonTextReplyRedPacketCardVO cardVO;

    @SuppressWarnings("checkstyle")
    RedPacketDetailClickListener(GatherReplyRedPacketProvider provider, ChatContext session, CommonTextReplyRedPacketCardVO cardVO) {
        this.provider = provider;
        this.session = session;
        this.cardVO = cardVO;
    }

    public void onClick(View view) {
        RedPacketDialogs.openRedPacketFromMessage(this.session, this.cardVO.redPacketId);
    }
}
