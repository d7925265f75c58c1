/*
 * Deferred send: holds a message, its callback and its extras, so the owner can later run
 * sendMessage with exactly those arguments as a pending task.
 */
package com.briretec.im.dc;

import com.briretec.im.callback.UploadCallback;
import com.briretec.im.model.AHIMMsgSendMessage;

import java.util.HashMap;

class SendMessageTask implements MsgSynchronizer.PendingTask {
    final MsgSynchronizer owner;
    final AHIMMsgSendMessage message;
    final UploadCallback callback;
    final HashMap extras;

    SendMessageTask(MsgSynchronizer owner, AHIMMsgSendMessage message, UploadCallback callback, HashMap extras){
        this.owner = owner;
        this.message = message;
        this.callback = callback;
        this.extras = extras;
    }

    @Override
    public void run() {
        owner.sendMessage(message, callback, extras);
    }
}
