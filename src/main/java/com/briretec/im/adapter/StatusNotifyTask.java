/*
 * Runnable that passes one payload string to onResult of each ActionCallback registered on the
 * AuthListener's owner, in list order.
 */
package com.briretec.im.adapter;

import com.briretec.im.callback.ActionCallback;

class StatusNotifyTask implements Runnable {

    final AuthListener adapter;
    final String payload;

    StatusNotifyTask(AuthListener adapter, String payload) {
        this.adapter = adapter;
        this.payload = payload;
    }

    @Override
    public void run() {
        for (ActionCallback listener : adapter.owner.listeners) {
            listener.onResult(payload);
        }
    }
}
