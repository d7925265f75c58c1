/*
 * Runs MessageConverter.convertSendProgress once for each callback in the adapter's extListeners.
 * MsgChangeListener schedules it for every media send progress event. With no callbacks
 * registered, the conversion never runs.
 */
package com.briretec.im.adapter;

import com.alibaba.android.ark.AIMMsgSendMediaProgress;
import com.briretec.im.callback.MessageBatchCallback;

class SendProgressTask implements Runnable {
    MsgChangeListener listener;
    AIMMsgSendMediaProgress progress;

    SendProgressTask(MsgChangeListener listener, AIMMsgSendMediaProgress progress) {
        this.listener = listener;
        this.progress = progress;
    }

    @Override
    public void run() {
        // the converted progress is not handed to the listeners
        for (MessageBatchCallback batchCallback : listener.adapter.extListeners) {
            MessageConverter.convertSendProgress(this.progress);
        }
    }
}
