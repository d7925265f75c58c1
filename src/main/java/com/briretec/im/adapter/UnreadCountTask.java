/*
 * Holds the messages converted by MsgChangeListener's unread-count handler. It is scheduled
 * through the adapter's runTask like the other change tasks, and its run walks the adapter's
 * extListeners.
 */
package com.briretec.im.adapter;

import com.briretec.im.callback.MessageBatchCallback;
import com.briretec.im.model.AHIMMessage;

import java.util.ArrayList;

class UnreadCountTask implements Runnable {
    MsgChangeListener listener;
    ArrayList<AHIMMessage> messages;

    UnreadCountTask(MsgChangeListener listener, ArrayList<AHIMMessage> messages) {
        this.listener = listener;
        this.messages = messages;
    }

    @Override
    public void run() {
        // unread count changes are not forwarded to the listeners
        for (MessageBatchCallback batchCallback : listener.adapter.extListeners) {
        }
    }
}
