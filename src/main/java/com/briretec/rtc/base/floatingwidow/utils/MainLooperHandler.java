/*
 * Provides one shared Handler bound to the main looper, so messages and runnables posted through
 * getInstance run on the main thread.
 */
package com.briretec.rtc.base.floatingwidow.utils;

import android.os.Handler;
import android.os.Looper;

import com.android.alibaba.ip.runtime.IpChange;

public class MainLooperHandler extends Handler {
    public static transient IpChange $ipChange;

    public static MainLooperHandler getInstance() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (MainLooperHandler) ipChange.ipc$dispatch("getInstance.()Lcom/briretec/rtc/base/floatingwidow/utils/MainLooperHandler;", new Object[0]) : HandlerInstanceHolder.sInstance;
    }

    private MainLooperHandler(Looper looper) {
        super(looper);
    }

    /**
     * The holder class is loaded only on the first getInstance call, which creates the instance
     * lazily and only once.
     */
    private static class HandlerInstanceHolder {
        static MainLooperHandler sInstance = new MainLooperHandler(Looper.getMainLooper());

        private HandlerInstanceHolder() {
        }
    }
}
