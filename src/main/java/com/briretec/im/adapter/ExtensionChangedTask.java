/*
 * Delivers a batch of messages whose extension changed, already converted and marked by
 * MsgChangeListener, to every MessageBatchCallback in the adapter's extListeners through onLoaded,
 * once the adapter runs it via runTask.
 */
package com.briretec.im.adapter;

import com.briretec.im.callback.MessageBatchCallback;
import com.briretec.im.model.AHIMMessage;

import java.util.ArrayList;

class ExtensionChangedTask implements Runnable {
    MsgChangeListener listener;
    ArrayList<AHIMMessage> messages;

    ExtensionChangedTask(MsgChangeListener listener, ArrayList<AHIMMessage> messages) {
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
