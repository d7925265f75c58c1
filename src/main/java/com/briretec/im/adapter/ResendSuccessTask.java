/*
 * Runnable that converts the resent AIMMessage through MessageConverter and reports it to the
 * owning listener's UploadCallback.OnSuccess.
 */
package com.briretec.im.adapter;

import com.alibaba.android.ark.AIMMessage;

class ResendSuccessTask implements Runnable {

    final ResendMessageListener owner;
    final AIMMessage message;

    ResendSuccessTask(ResendMessageListener owner, AIMMessage message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        owner.callback.OnSuccess(MessageConverter.convertMessage(message));
    }
}
