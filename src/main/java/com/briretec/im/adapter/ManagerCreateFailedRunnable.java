/*
 * Runs after a failed CreateIMManager and passes the converted SDK error to the waiting send
 * callback; ManagerCreateListener.onFailure posts it.
 */
package com.briretec.im.adapter;

import com.alibaba.android.ark.AIMError;

class ManagerCreateFailedRunnable implements Runnable {

    final ManagerCreateListener parent;
    final AIMError error;

    ManagerCreateFailedRunnable(ManagerCreateListener parent, AIMError error) {
        this.parent = parent;
        this.error = error;
    }

    @Override
    public void run() {
        this.parent.callback.onError(ErrorConverter.toAHIMError(this.error));
    }
}
