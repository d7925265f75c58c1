/*
 * Adapts the click receiver callback to the activity: each push message it receives is handed to
 * the activity's showPushMessage.
 */
package com.briretec.im.push;

import com.briretec.client.push2.PushNotifyClickReceiver;

class NotifyClickCallback extends PushNotifyClickReceiver {
    final ThirdPartyNotifyClickActivity activity;

    NotifyClickCallback(ThirdPartyNotifyClickActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPushMessage(com.briretec.client.model.AHPushMessage pushMessage) {
        activity.showPushMessage(pushMessage);
    }
}
