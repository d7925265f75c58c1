/*
 * Continues a release after a SyncCallback step. onComplete and onError both call
 * releaseManagerQuietly with the same user and callback, so the manager is released whether that
 * step succeeded or failed.
 */
package com.briretec.im.adapter;

import com.alibaba.android.ark.AIMUserId;
import com.briretec.im.callback.EmptyCallback;
import com.briretec.im.callback.SyncCallback;
import com.briretec.im.model.AHIMError;

class ReleaseCallback extends SyncCallback {
    final AimEngineAdapter adapter;
    final AIMUserId userId;
    final EmptyCallback callback;

    ReleaseCallback(AimEngineAdapter aimadapter, AIMUserId aimUserId, EmptyCallback emptyCallback) {
        adapter = aimadapter;
        userId = aimUserId;
        callback = emptyCallback;
    }

    @Override
    public void onComplete() {
        adapter.releaseManagerQuietly(userId, callback);
    }

    @Override
    public void onError(AHIMError error) {
        adapter.releaseManagerQuietly(userId, callback);
    }
}
