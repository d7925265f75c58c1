/*
 * Row click handler for a gathered reply red packet card: a tap on any row forwards the bound
 * session and card to the provider's reply red packet jump.
 */
package com.briretec.imuikit.provider;

import android.view.View;
import android.widget.AdapterView;

import com.briretec.imuikit.chat.ChatContext;
import com.briretec.imuikit.message.vo.CommonTextReplyRedPacketCardVO;

class GatherItemClickListener implements AdapterView.OnItemClickListener {
    final GatherReplyRedPacketProvider provider;
    final ChatContext session;
    final CommonTextReplyRedPacketCardVO cardVO;

    @SuppressWarnings("checkstyle")
    GatherItemClickListener(GatherReplyRedPacketProvider provider, ChatContext session, CommonTextReplyRedPacketCardVO cardVO) {
        this.provider = provider;
        this.session = session;
        this.cardVO = cardVO;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Position and id are ignored, so each row leads to the same card.
        this.provider.jumpToReplyRedPacketActivity(this.session, this.cardVO);
    }
}
