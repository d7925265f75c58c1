/*
 * Passes messages whose status changed, already converted by MsgChangeListener, to every callback
 * in the adapter's extListeners through onDeleted when runTask executes it.
 */
package com.briretec.im.adapter;

import com.briretec.im.callback.MessageBatchCallback;
import com.briretec.im.model.AHIMMessage;

import java.util.ArrayList;

class StatusChangedTask implements Runnable {
    MsgChangeListener listener;
    ArrayList<AHIMMessage> messages;

    StatusChangedTask(MsgChangeListener listener, ArrayList<AHIMMessage> messages) {
        this.listener = listener;
        this.messages = messages;
    }

    @Override
    public void run() {
        for (MessageBatchCallback batchCallback : listener.adapter.extListeners) {
            batchCallback.onDeleted(messages);
        }
    }
}
