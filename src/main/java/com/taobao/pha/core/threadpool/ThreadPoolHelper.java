/*
 * Static entry point that routes each submit to the adapter's ThreadHandler when the runtime
 * adapter supplies one. Otherwise it routes to a single shared DefaultThreadHandler, built on
 * first use.
 */
package com.taobao.pha.core.threadpool;

import androidx.annotation.NonNull;

import com.taobao.pha.core.PhaRuntime;
import com.taobao.pha.core.utils.PhaLogger;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

/**
 * PHA线程池封装。可以使用客户端实现，也可以使用默认实现
 */
public class ThreadPoolHelper {

    private static final String TAG;

    static {
        TAG = "com.taobao.pha.core.b.f";
    }

    public static Future<?> submit(Runnable runnable) {
        return getHandler().submit(runnable);
    }

    public static <T> Future<T> submit(Callable<T> callable) {
        return getHandler().submit(callable);
    }

    private @NonNull
    static ThreadHandler getHandler() {
        // The adapter is checked on every call, so a handler the adapter supplies later takes over
        // the submissions after it.
        if (PhaRuntime.getAdapter() != null && PhaRuntime.getAdapter().getThreadHandler() != null) {
            return PhaRuntime.getAdapter().getThreadHandler();
        } else {
            return DefaultThreadHandlerHolder.INSTANCE;
        }
    }

    /**
     * The INSTANCE is built only on first access to this holder, which happens only when no
     * adapter handler exists. Class initialisation runs the static block once, even under
     * concurrent first calls.
     */
    private static class DefaultThreadHandlerHolder {
        private final static DefaultThreadHandler INSTANCE;

        static {
            PhaLogger.loge(TAG, "init DefaultThreadHandlerHolder");

            INSTANCE = new DefaultThreadHandler();
        }
    }
}
