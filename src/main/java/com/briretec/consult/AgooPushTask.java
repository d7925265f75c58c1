/*
 * Parses one raw push on the main thread and hands the result to the manager's notice handling,
 * flagged as arriving by push rather than by sync.
 */
package com.briretec.consult;

import com.briretec.client.model.AHPushMessage;
import com.taobao.diandian.util.LogFacade;

class AgooPushTask implements Runnable {
    final ConsultIMManager manager;
    final String body;
    final String msgType;
    final String pushId;

    AgooPushTask(final ConsultIMManager manager, final String pushId, final String msgType, final String body) {
        this.manager = manager;
        this.pushId = pushId;
        this.msgType = msgType;
        this.body = body;
    }

    @Override
    public void run() {
        // Any parse or handling exception is logged and swallowed, so a malformed push cannot
        // crash the main looper.
        try {
            AHPushMessage message = AHPushMessage.parse(this.pushId, this.msgType, this.body);
            LogFacade.warn(ConsultIMManager.TAG, "notifyReceiveIMAgooPush");
            // Passing true makes the notice record store that it came by push.
            this.manager.handleNotice(message, true);
        } catch (Exception e) {
            LogFacade.error(ConsultIMManager.TAG, "notifyReceiveIMAgooPush error: " + e.getMessage());
        }

    }
}
