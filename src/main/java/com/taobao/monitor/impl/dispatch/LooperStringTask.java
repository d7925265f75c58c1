/*
 * Event task that captures a Looper and a string at construction. dispatch calls onLooper with
 * both on the LooperStringListener it is given, so each listener it is applied to sees the same
 * pair.
 */
package com.taobao.monitor.impl.dispatch;

import android.os.Looper;

class LooperStringTask implements EventDispatcher.EventTask<LooperStringEventDispatcher.LooperStringListener> {
    final LooperStringEventDispatcher owner;
    final Looper looper;
    final String msg;

    LooperStringTask(LooperStringEventDispatcher owner, Looper looper, String msg) {
        this.owner = owner;
        this.looper = looper;
        this.msg = msg;
    }

    @Override
    public void dispatch(LooperStringEventDispatcher.LooperStringListener listener) {
        listener.onLooper(looper, msg);
    }
}
