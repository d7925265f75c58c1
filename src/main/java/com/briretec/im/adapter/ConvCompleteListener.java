/*
 * SDK completion listener for a conversation operation that reports nothing back. OnSuccess is
 * empty, and OnFailure converts the error only when a callback exists, without posting to the main
 * thread or logging.
 */
package com.briretec.im.adapter;

import com.alibaba.android.ark.AIMConvServiceCompleteListener;
import com.alibaba.android.ark.AIMError;
import com.briretec.im.callback.EmptyCallbackI;
import com.briretec.im.model.AHIMCid;

class ConvCompleteListener implements AIMConvServiceCompleteListener {

    final ConvServiceAdapter owner;
    final EmptyCallbackI callback;
    final AHIMCid cid;

    ConvCompleteListener(ConvServiceAdapter owner, EmptyCallbackI callback,AHIMCid cid) {
        this.owner = owner;
        this.callback = callback;
        this.cid = cid;
    }

    @Override
    public void OnSuccess() {

    }

    @Override
    public void OnFailure(AIMError aimError) {
        if (this.callback != null) {
            // the converted error is not passed to the callback
            ErrorConverter.toAHIMError(aimError);
        }
    }
}
