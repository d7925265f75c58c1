/*
 * Lazily creates one shared pool with a thread per available processor and an unbounded queue,
 * naming its threads through AlphaThreadFactory.
 */
package com.taobao.selvodor.startup;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolUtil {

    private static ThreadPoolExecutor executor;
    private static int coreCount;

    static {
        coreCount = Runtime.getRuntime().availableProcessors();
    }

    public static ExecutorService getExecutor() {
        if (executor == null) {
            // Core and maximum size are equal and the queue is unbounded, so extra jobs wait in
            // the queue and the pool never grows past coreCount.
            executor = new ThreadPoolExecutor(coreCount, coreCount,
                    60, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>(),
                    createThreadFactory());
        }
        // With core timeout allowed, threads idle for 60 seconds end, so the pool can shrink to
        // zero between bursts.
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }

    private static ThreadFactory createThreadFactory() {
        return new AlphaThreadFactory();
    }
}
