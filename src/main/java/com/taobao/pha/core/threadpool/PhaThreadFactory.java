/*
 * Creates pool threads named from the owning handler's shared counter and gives each one a
 * ThreadExceptionHandler.
 */
package com.taobao.pha.core.threadpool;

import com.taobao.pha.core.utils.PhaLogger;

import java.util.concurrent.ThreadFactory;

/**
 * phathread工厂
 */
class PhaThreadFactory implements ThreadFactory {

    final DefaultThreadHandler pool;

    PhaThreadFactory(DefaultThreadHandler pool) {
        this.pool = pool;
    }

    @Override
    public Thread newThread(Runnable r) {
        // The counter is incremented before the name is built, so the first thread becomes
        // pha-thread-1.
        pool.threadCount.getAndAdd(1);
        PhaLogger.logi(DefaultThreadHandler.TAG, "Current thread num:" + String.valueOf(pool.threadCount));
        Thread thread = new Thread(r, "pha-thread-" + String.valueOf(pool.threadCount));
        thread.setUncaughtExceptionHandler(new ThreadExceptionHandler(this));
        return thread;
    }

}
