/*
 * Receives the SDK's completion of a clearConversation request and hands the outcome to
 * owner.postToMain as a ClearConvSuccessRunnable or a ClearConvFailureRunnable. Those runnables
 * read cid and callback back from this listener and check the callback for null.
 */
package com.briretec.im.adapter;

import com.alibaba.android.ark.AIMConvServiceCompleteListener;
import com.alibaba.android.ark.AIMError;
import com.briretec.im.callback.IdCallback;
import com.briretec.im.model.AHIMCid;

class ClearConvListener implements AIMConvServiceCompleteListener {

    final ConvServiceAdapter owner;
    final AHIMCid cid;
    final IdCallback callback;

    ClearConvListener(ConvServiceAdapter owner, AHIMCid cid, IdCallback callback) {
        this.owner = owner;
        this.cid = cid;
        this.callback = callback;
    }

    @Override
    public void OnSuccess() {
        owner.postToMain(new ClearConvSuccessRunnable(this));
    }

    @Override
    public void OnFailure(AIMError aimError) {
        owner.postToMain(new ClearConvFailureRunnable(this, aimError));
    }
}
