/*
 * Listener for the release of an AIM manager. Success does nothing, and failure converts the AIM
 * error only when a callback was supplied.
 */
package com.briretec.im.adapter;

import com.alibaba.android.ark.AIMError;
import com.alibaba.android.ark.AIMReleaseManagerListener;
import com.briretec.im.callback.EmptyCallback;

class ReleaseListener implements AIMReleaseManagerListener {

    final AimEngineAdapter adapter;
    final EmptyCallback callback;

    ReleaseListener(AimEngineAdapter aimeAdapter, EmptyCallback emptyCallback) {
        adapter = aimeAdapter;
        callback = emptyCallback;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onFailure(AIMError error) {
        if(callback != null) {
            // the converted error is not passed on to the callback
            ErrorConverter.toAHIMError(error);
        }
    }
}
