/*
 * Announces a re-created message in two steps. The update-type-3 list goes first to every
 * extListeners callback through onLoaded. The second list then goes to every msgListeners callback
 * through onMessages, the same path NewMessagesTask uses for added messages. The adapter is
 * reached through ReCreateAtListListener's MsgChangeListener.
 */
package com.briretec.im.adapter;

import com.briretec.im.callback.MessageBatchCallback;
import com.briretec.im.callback.MessageListCallback;
import com.briretec.im.model.AHIMMessage;

import java.util.ArrayList;

class ReCreateAtNotifyTask implements Runnable {
    ReCreateAtListListener listener;
    ArrayList<AHIMMessage> updatedMessages;
    ArrayList<AHIMMessage> copiedMessages;

    ReCreateAtNotifyTask(ReCreateAtListListener listener, ArrayList<AHIMMessage> updatedMessages, ArrayList<AHIMMessage> copiedMessages) {
        this.listener = listener;
        this.updatedMessages = updatedMessages;
        this.copiedMessages = copiedMessages;
    }

    @Override
    public void run() {
        for (MessageBatchCallback batchCallback : listener.listener.adapter.extListeners) {
            batchCallback.onLoaded(updatedMessages);
        }
        for (MessageListCallback listCallback : listener.listener.adapter.msgListeners) {
            listCallback.onMessages(copiedMessages);
        }
    }
}
