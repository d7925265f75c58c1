/*
 * Works like the plain send callback, but for messages that carry a tag. After OnSuccess, setting
 * upload status 1 and enqueueing, it asks the owner to fetch link information for the message,
 * using the stored tag and the same caller callback. The success path also publishes the message
 * to the listener and calls addMessage; the error path stops after the link fetch.
 */
package com.briretec.im.dc;

import com.briretec.im.callback.MessageErrorCallback;
import com.briretec.im.callback.UploadCallback;
import com.briretec.im.model.AHIMError;
import com.briretec.im.model.AHIMMessage;
import com.briretec.im.model.AHIMMsgSendMessage;

import java.util.ArrayList;
import java.util.HashMap;

class SendWithTagCallback extends MessageErrorCallback {
    final MsgSynchronizer owner;
    final UploadCallback callback;
    final AHIMMsgSendMessage sendMessage;
    final HashMap extras;
    final String tag;

    SendWithTagCallback(MsgSynchronizer owner, UploadCallback callback, AHIMMsgSendMessage sendMessage, HashMap extras, String tag) {
        this.owner = owner;
        this.callback = callback;
        this.sendMessage = sendMessage;
        this.extras = extras;
        this.tag = tag;
    }

    @Override
    public void onMessage(AHIMMessage msg) {
        callback.OnSuccess(msg);
        msg.uploadStatus = 1;
        owner.getManager().enqueueMessage(owner.userId, msg, sendMessage.receivers, sendMessage.bizType, sendMessage.cType, extras);
        // The link fetch starts after the enqueue and before the listener is told of the new
        // message.
        owner.fetchLinkInfo(msg, tag, callback);

        ArrayList<AHIMMessage> list = new ArrayList<>();
        list.add(msg);
        owner.listener.onNewMessages(list);
        owner.addMessage(msg);
    }

    @Override
    public void onMessageError(AHIMMessage msg, AHIMError error) {
        // On error the caller is still told OnSuccess, and the message is enqueued and its link
        // fetched, exactly as on success.
        callback.OnSuccess(msg);
        msg.uploadStatus = 1;
        owner.getManager().enqueueMessage(owner.userId, msg, sendMessage.receivers, sendMessage.bizType, sendMessage.cType, extras);
        owner.fetchLinkInfo(msg, tag, callback);
    }
}
