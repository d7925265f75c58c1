/*
 * Opens a subscription card's link. When the card has a non-empty url, a click first records a
 * tracking event with the message and the card title, then jumps to that url. A card without a url
 * does nothing on click.
 */
package com.briretec.chat.provider;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.briretec.client.uitils.PageJumpUtil;
import com.briretec.imkit.message.vo.CardSubscriptionMsgVO;
import com.briretec.imuikit.message.vo.MessageVO;

class CardSubscriptionMsgClickListener implements View.OnClickListener {
    final CardSubscriptionMsgProvider provider;

    final CardSubscriptionMsgVO vo;
    final Context context;
    final MessageVO messageVO;

    CardSubscriptionMsgClickListener(CardSubscriptionMsgProvider provider, CardSubscriptionMsgVO vo,
        Context context, MessageVO messageVO) {
        this.provider = provider;
        this.vo = vo;
        this.context = context;
        this.messageVO = messageVO;
    }

    @Override
    public void onClick(View v) {
        // Tracking runs only for taps that actually navigate, so taps on cards with an empty url
        // are not counted.
        if (!TextUtils.isEmpty(vo.url)) {
            provider.utClick(context, messageVO, vo.title);

            PageJumpUtil.jumpToActivity(context, vo.url);
        }
    }
}
