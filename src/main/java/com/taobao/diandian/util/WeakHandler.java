package com.taobao.diandian.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A Handler that holds its callback weakly, so a pending message does not keep an activity or
 * view alive; messages that arrive after the callback is gone or after release() are dropped.
 */
public class WeakHandler extends Handler {
    private WeakReference<Handler.Callback> callback;

    public WeakHandler() {
    }

    public WeakHandler(Handler.Callback callback) {
        this.callback = new WeakReference<>(callback);
    }

    public WeakHandler(Looper looper, Handler.Callback callback) {
        super(looper);
        this.callback = new WeakReference<>(callback);
    }

    @Override
    public void handleMessage(Message msg) {
        Handler.Callback target = callback == null ? null : callback.get();
        if (target != null) {
            target.handleMessage(msg);
        }
    }

    public void release() {
        removeCallbacksAndMessages(null);
        callback = null;
    }
}
