/*
 * Handles a click on a doctor subscription message. It first marks the message read through the
 * provider if it is still unread, then, if the message has a url, records a tracking click and
 * opens that url. Marking as read happens even for messages without a link.
 */
package com.briretec.chat.provider;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.briretec.client.uitils.PageJumpUtil;
import com.briretec.imkit.message.vo.DoctorSubscriptionMsgVO;
import com.briretec.imuikit.message.vo.MessageVO;

class DoctorSubscriptionMsgClickListener implements View.OnClickListener {
    final DoctorSubscriptionMsgProvider provider;

    final MessageVO message;
    final DoctorSubscriptionMsgProvider.SubscriptionViewHolder holder;
    final DoctorSubscriptionMsgVO vo;
    final Context context;

    DoctorSubscriptionMsgClickListener(DoctorSubscriptionMsgProvider provider, MessageVO message,
        DoctorSubscriptionMsgProvider.SubscriptionViewHolder holder,
        DoctorSubscriptionMsgVO vo, Context context) {
        this.provider = provider;
        this.message = message;
        this.holder = holder;
        this.vo = vo;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // readMsg receives both the row holder and the message. The isRead check keeps it from
        // running again when an already-read message is tapped.
        if (!message.isRead) {
            provider.readMsg(holder, message);
        }

        if (!TextUtils.isEmpty(vo.url)) {
            // UT点击埋点
            provider.utClick(message, vo);

            PageJumpUtil.jumpToActivity(context, vo.url);
        }
    }
}
