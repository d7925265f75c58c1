/*
 * Completes a plain message send once the owner reports the saved message. The caller is told
 * OnSuccess, and the message is enqueued through the owner's manager with the original message's
 * receivers, bizType, cType and extras. On the success path it is also announced to the listener
 * as a one-item list and passed to addMessage.
 */
package com.briretec.im.dc;

import com.briretec.im.callback.MessageErrorCallback;
import com.briretec.im.callback.UploadCallback;
import com.briretec.im.model.AHIMError;
import com.briretec.im.model.AHIMMessage;
import com.briretec.im.model.AHIMMsgSendMessage;

import java.util.ArrayList;
import java.util.HashMap;

class SendMessageCallback extends MessageErrorCallback {
    final MsgSynchronizer owner;
    final UploadCallback callback;
    final AHIMMsgSendMessage sendMessage;
    final HashMap extras;

    SendMessageCallback(MsgSynchronizer owner, UploadCallback callback, AHIMMsgSendMessage sendMessage, HashMap extras) {
        this.owner = owner;
        this.callback = callback;
        this.sendMessage = sendMessage;
        this.extras = extras;
    }

    @Override
    public void onMessage(AHIMMessage msg) {
        callback.OnSuccess(msg);
        owner.getManager().enqueueMessage(owner.userId, msg, sendMessage.receivers, sendMessage.bizType, sendMessage.cType, extras);
        ArrayList<AHIMMessage> list = new ArrayList<>();
        list.add(msg);
        owner.listener.onNewMessages(list);
        owner.addMessage(msg);
    }

    @Override
    public void onMessageError(AHIMMessage msg, AHIMError error) {
        // An error still reports OnSuccess and enqueues the message, but skips the listener and
        // addMessage.
        callback.OnSuccess(msg);
        owner.getManager().enqueueMessage(owner.userId, msg, sendMessage.receivers, sendMessage.bizType, sendMessage.cType, extras);
    }
}
