/*
 * Provides one lazily created Handler bound to the main looper, so code such as ToastUtils can
 * post work to the main thread from any thread.
 */
package com.alibaba.android.dingtalk.permission.compat.util.common;

import android.os.Handler;
import android.os.Looper;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * MainLooper Handler
 */

public class MainLooperHandler extends Handler {

    public static transient IpChange $ipChange;

    private MainLooperHandler(Looper looper) {
        super(looper);
    }

    /**
     * This holder class is loaded on the first instance() call, which creates the single handler
     * once under the JVM class-initialization lock.
     */
    private static class HandlerInstanceHolder {
        static MainLooperHandler sInstance = new MainLooperHandler(Looper.getMainLooper());
    }

    public static MainLooperHandler instance() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (MainLooperHandler) ipChange.ipc$dispatch("instance.()Lcom/alibaba/android/dingtalk/permission/compat/util/common/MainLooperHandler;", new Object[0]);
        }

        return HandlerInstanceHolder.sInstance;
    }
}
