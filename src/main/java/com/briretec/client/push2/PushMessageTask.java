/*
 * Runnable that turns a clicked-notification intent into an AHPushMessage and hands it to its
 * PushNotifyClickReceiver's onPushMessage. It reuses PushHandler.parseIntent, so it reads the same
 * extras but skips the manager's process and save steps.
 */
package com.briretec.client.push2;

import android.content.Intent;

import com.briretec.client.PushLog;
import com.briretec.client.model.AHPushMessage;
import com.briretec.client.model.PushBaseModel;

class PushMessageTask implements Runnable {
    final PushNotifyClickReceiver receiver;
    final Intent intent;

    PushMessageTask(PushNotifyClickReceiver receiver, Intent intent) {
        this.receiver = receiver;
        this.intent = intent;
    }

    @Override
    public void run() {
        // A missing intent or missing extras gives the receiver null instead of a message. An
        // exception from parsing, or from onPushMessage itself, is caught and also delivered as
        // null.
        if (intent != null && intent.getExtras() != null) {
            try {
                {
                    PushBaseModel pushBaseModel = PushHandler.parseIntent(intent);
                    AHPushMessage message = AHPushMessage
                            .parse(pushBaseModel.messageId, pushBaseModel.taskId, pushBaseModel.content);
                    receiver.onPushMessage(message);
                }
            } catch (Exception e) {
                PushLog.errorWithTag("AHPushBaseNotifyClick","Exception e=" + e.getMessage());
                receiver.onPushMessage(null);
                e.printStackTrace();
            }
        }else{
            PushLog.errorWithTag("AHPushBaseNotifyClick","intent ==null");
            receiver.onPushMessage(null);
        }
    }
}
