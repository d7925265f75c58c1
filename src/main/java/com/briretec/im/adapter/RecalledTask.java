/*
 * Forwards recalled messages, already converted by MsgChangeListener, to every callback in the
 * adapter's extListeners through onUpdated, so a recall reaches observers as an update to an
 * existing message.
 */
package com.briretec.im.adapter;

import com.briretec.im.callback.MessageBatchCallback;
import com.briretec.im.model.AHIMMessage;

import java.util.ArrayList;

class RecalledTask implements Runnable {
    MsgChangeListener listener;
    ArrayList<AHIMMessage> messages;

    RecalledTask(MsgChangeListener listener, ArrayList<AHIMMessage> messages) {
        this.listener = listener;
        this.messages = messages;
    }

    @Override
    public void run() {
        for (MessageBatchCallback batchCallback : listener.adapter.extListeners) {
            batchCallback.onUpdated(messages);
        }
    }
}
