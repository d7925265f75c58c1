/*
 * Forwards each local push broadcast to the manager, passing the intent extras "id", "task_id" and
 * "body" as the push id, message type and body.
 */
package com.briretec.consult;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class AgooPushReceiver extends BroadcastReceiver {
    final ConsultIMManager manager;

    AgooPushReceiver(final ConsultIMManager manager) {
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // An extra that is absent arrives as null, and the manager drops the push when the body is
        // empty.
        this.manager.onPushMessage(intent.getStringExtra("id"), intent.getStringExtra("task_id"), intent.getStringExtra("body"));
    }
}
