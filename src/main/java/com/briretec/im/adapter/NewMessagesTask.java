/*
 * Delivers added messages, already converted by MsgServiceListener, to every MessageListCallback
 * in the adapter's msgListeners through onMessages once runTask executes it.
 */
package com.briretec.im.adapter;

import com.briretec.im.callback.MessageListCallback;
import com.briretec.im.model.AHIMMessage;

import java.util.ArrayList;

class NewMessagesTask implements Runnable {
    MsgServiceListener listener;
    ArrayList<AHIMMessage> messages;

    NewMessagesTask(MsgServiceListener listener, ArrayList<AHIMMessage> messages) {
        this.listener = listener;
        this.messages = messages;
    }

    @Override
    public void run() {
        for (MessageListCallback listCallback : listener.adapter.msgListeners) {
            listCallback.onMessages(messages);
        }
    }
}
