/*
 * Click handler for an image reply card that starts a video player activity named by its class
 * string. The card's videoUrl and thumbUrl travel as the videoUrl and videoCover extras.
 */
package com.briretec.imuikit.provider;

import android.content.Intent;
import android.view.View;

import com.briretec.imuikit.chat.ChatContext;
import com.briretec.imuikit.message.vo.CommonTextReplyImageCardVO;

class CommonReplyVideoClickListener implements View.OnClickListener {
    final CommonTextReplyImageCardVO card;
    final ChatContext chatContext;
    final CommonTextReplyImageProvider provider;

    CommonReplyVideoClickListener(CommonTextReplyImageProvider provider, CommonTextReplyImageCardVO card, ChatContext chatContext) {
        this.provider = provider;
        this.card = card;
        this.chatContext = chatContext;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("videoUrl", card.videoUrl);
        intent.putExtra("videoCover", card.thumbUrl);
        //创建一个内部启动的intent
        intent.setClassName(chatContext.getContext(), "com.briretec.client.videoplay.activity.SimpleVideoPlayActivity");
        //启动页面
        chatContext.getContext().startActivity(intent);
    }
}
