/*
 * Relays the result of AIMEngine.ResetUserData to an optional VoidErrorCallback: onComplete on
 * success, or the converted error on failure. With a null callback, both outcomes are dropped.
 */
package com.briretec.im.adapter;

import com.alibaba.android.ark.AIMError;
import com.alibaba.android.ark.AIMResetUserDataListener;
import com.briretec.im.callback.VoidErrorCallback;

final class ResetUserDataListener implements AIMResetUserDataListener {

    final VoidErrorCallback callback;

    ResetUserDataListener(VoidErrorCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess() {
        if (this.callback != null) {
            this.callback.onComplete();
        }
    }

    @Override
    public void onFailure(AIMError aimError) {
        if (this.callback != null) {
            this.callback.onError(ErrorConverter.toAHIMError(aimError));
        }
    }
}
