/*
 * Runnable that reports one error code and reason to each ActionCallback registered on the owner
 * of the given AuthListener, in list order.
 */
package com.briretec.im.adapter;

import com.briretec.im.callback.ActionCallback;
import com.briretec.im.model.AHIMError;

class ErrorNotifyTask implements Runnable {

    final AuthListener adapter;
    final int code;
    final String reason;

    ErrorNotifyTask(AuthListener adapter, int code, String reason) {
        this.adapter = adapter;
        this.code = code;
        this.reason = reason;
    }

    @Override
    public void run() {
        for (ActionCallback listener : adapter.owner.listeners) {
            // A fresh AHIMError is built for each listener, so a change one listener makes to its
            // error is not seen by the next.
            AHIMError error = new AHIMError();
            error.code = code;
            error.reason = reason;
            listener.onError(error);
        }
    }
}
