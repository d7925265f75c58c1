/*
 * Sends messages whose user extension changed, flagged with update type 2 by MsgChangeListener, to
 * every extListeners callback through onLoaded. It is the same call ExtensionChangedTask uses for
 * ordinary extension changes.
 */
package com.briretec.im.adapter;

import com.briretec.im.callback.MessageBatchCallback;
import com.briretec.im.model.AHIMMessage;

import java.util.ArrayList;

class UserExtensionChangedTask implements Runnable {
    MsgChangeListener listener;
    ArrayList<AHIMMessage> messages;

    UserExtensionChangedTask(MsgChangeListener listener, ArrayList<AHIMMessage> messages) {
        this.listener = listener;
        this.messages = messages;
    }

    @Override
    public void run() {
        for (MessageBatchCallback batchCallback : listener.adapter.extListeners) {
            batchCallback.onLoaded(messages);
        }
    }
}
