/*
 * Runnable that turns the SDK error captured by GetMessageListener.OnFailure into an AHIMError and
 * passes it to that listener's MessageCallback.onError when run.
 */
package com.briretec.im.adapter;

import com.alibaba.android.ark.AIMError;
import com.briretec.im.model.AHIMError;

class GetFailureTask implements Runnable {

    final GetMessageListener owner;
    final AIMError error;

    GetFailureTask(GetMessageListener owner, AIMError error) {
        this.owner = owner;
        this.error = error;
    }

    @Override
    public void run() {
        AHIMError error = ErrorConverter.toAHIMError(this.error);
        owner.callback.onError(error);
    }
}
