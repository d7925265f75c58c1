/*
 * Abstract base for notification-click receivers. The single-intent a override only logs and posts
 * a PushMessageTask to ThreadDispatcher, so subclasses get onPushMessage later on a dispatcher
 * thread rather than inside that call.
 */
package com.briretec.client.push2;

import android.content.Context;
import android.content.Intent;

import com.briretec.client.PushLog;
import com.briretec.client.model.AHPushMessage;
import com.briretec.client.uitils.ThreadDispatcher;
import com.taobao.agoo.b_2;

public abstract class PushNotifyClickReceiver extends b_2 {
    @Override
    public void a(Intent intent) {
        PushLog.warnWithTag("AHPushBaseNotifyClick", "onMessage");
        ThreadDispatcher.post(2, new PushMessageTask(this, intent));
    }

    /**
     * Receives the parsed message, or null when the intent was absent or could not be parsed.
     */
    public abstract void onPushMessage(AHPushMessage pushMessage);

    @Override
    public void a(Context context, Intent intent) {
        super.a(context, intent);
    }

    @Override
    public void b(Intent intent) {
        super.b(intent);
    }
}
