/*
 * Handles the broadcasts sent when a push notification is tapped or swiped away, chosen by the
 * action string. A tap is logged and passed with the whole intent to PushClickRouter. A dismissal
 * is logged, reported through dismissMessage with the message id, and then passed to the router's
 * handleDismiss.
 */
package com.briretec.client.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.briretec.client.PushLog;
import com.briretec.client.push2.PushClickRouter;
import com.taobao.agoo.TaobaoRegister;

/**
 * NotificationClickReceiver
 * 通知栏点击Receiver
 * <p>
 */
public class NotificationClickReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Intents without an action are dropped, and any action other than the two below falls
        // through unhandled.
        if (intent == null || TextUtils.isEmpty(intent.getAction())) {
            return;
        }
        String action = intent.getAction();
        String msgId = intent.getStringExtra("bundle_message_id");

        if (action.equals("action.selvodor.push.notification.click")) {
            PushLog.warn("notification clicked,msgid=====" + msgId);
            PushClickRouter.getInstance().handleClick(context, intent);
        } else if (action.equals("action.selvodor.push.notification.dismiss")) {
            PushLog.warn("notification dismiss=====" + msgId);
            TaobaoRegister.dismissMessage(context, msgId, null);
            PushClickRouter.getInstance().handleDismiss(msgId);
        }
    }

}
