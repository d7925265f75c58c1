/*
 * Runnable that converts the fetched AIMMessage through MessageConverter and delivers the
 * resulting AHIMMessage to the owning GetMessageListener's MessageCallback.onMessage when run.
 */
package com.briretec.im.adapter;

import com.alibaba.android.ark.AIMMessage;
import com.briretec.im.model.AHIMMessage;

class GetSuccessTask implements Runnable {

    final GetMessageListener owner;
    final AIMMessage message;

    GetSuccessTask(GetMessageListener owner, AIMMessage message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        AHIMMessage message = MessageConverter.convertMessage(this.message);
        owner.callback.onMessage(message);
    }
}
