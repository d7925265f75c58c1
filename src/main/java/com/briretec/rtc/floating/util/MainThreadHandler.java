/*
 * Single process-wide Handler bound to the main looper. Tasks posted through it run on the UI
 * thread in posting order, and removeCallbacks on it cancels tasks still queued.
 */
package com.briretec.rtc.floating.util;

import android.os.Handler;
import android.os.Looper;

public class MainThreadHandler extends Handler {
    /**
     * Holder idiom: the handler is created once, on the first getInstance call, under
     * class-initialization locking.
     */
    private static class InstanceHolder {
        static MainThreadHandler instance = new MainThreadHandler(Looper.getMainLooper());
    }
    public static MainThreadHandler getInstance() {
        return InstanceHolder.instance;
    }
    private MainThreadHandler(Looper looper) {
        super(looper);
    }
}
