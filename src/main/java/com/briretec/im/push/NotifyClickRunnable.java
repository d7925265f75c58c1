/*
 * Runs on the UI thread for a clicked push. It passes the message's jump URL, push id, tag and URL
 * to the activity's sendClickIntent, or shows a toast when there is no message. Then it schedules
 * the activity to close ten seconds later.
 */
package com.briretec.im.push;

import android.os.Handler;

import com.briretec.client.uitils.MessageUtils;

class NotifyClickRunnable
        implements Runnable
{
    final ThirdPartyNotifyClickActivity activity;
    final com.briretec.client.model.AHPushMessage pushMessage;

    NotifyClickRunnable(ThirdPartyNotifyClickActivity activity, com.briretec.client.model.AHPushMessage pushMessage) {
        this.activity = activity;
        this.pushMessage = pushMessage;
    }

    @Override
    public void run() {
        if (this.pushMessage != null) {
            this.activity.sendClickIntent(this.pushMessage.getNotificationJumpUrl(), pushMessage.pushId, pushMessage.tag, this.pushMessage.getUrl());
        } else {
            MessageUtils.showToast("暂不支持此功能,请到应用内查看");
        }

        Handler h = new Handler(this.activity.getMainLooper());
        h.postDelayed(new FinishDelayRunnable(this), 10000L);
    }
}
