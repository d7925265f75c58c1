/*
 * Runnable that converts the SDK resend error to an AHIMError and reports it to the UploadCallback
 * held by ResendMessageListener.
 */
package com.briretec.im.adapter;

import com.alibaba.android.ark.AIMError;

class ResendFailureTask implements Runnable {

    final ResendMessageListener owner;
    final AIMError error;

    ResendFailureTask(ResendMessageListener owner, AIMError error) {
        this.owner = owner;
        this.error = error;
    }

    @Override
    public void run() {
        owner.callback.OnFailure(ErrorConverter.toAHIMError(error));
    }
}
