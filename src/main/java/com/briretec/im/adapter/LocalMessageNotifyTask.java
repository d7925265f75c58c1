/*
 * Wraps one converted message in a single-element list, because MessageBatchCallback takes lists,
 * and passes it to each callback in the adapter's extListeners through onAdded.
 */
package com.briretec.im.adapter;

import com.briretec.im.callback.MessageBatchCallback;
import com.briretec.im.model.AHIMMessage;

import java.util.ArrayList;

class LocalMessageNotifyTask implements Runnable {
    LocalMessageFetchListener listener;
    AHIMMessage message;

    LocalMessageNotifyTask(LocalMessageFetchListener listener, AHIMMessage message) {
        this.listener = listener;
        this.message = message;
    }

    @Override
    public void run() {
        ArrayList<AHIMMessage> messages = new ArrayList<>();
        messages.add(message);
        // Every callback receives the same list instance.
        for (MessageBatchCallback batchCallback : listener.adapter.extListeners) {
            batchCallback.onAdded(messages);
        }
    }
}
