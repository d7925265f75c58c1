/*
 * Provides one lazily created, process-wide thread pool for background Runnables. getInstance
 * returns the instance held by InstanceHolder, which is built the first time that holder class
 * loads.
 */
package com.briretec.live.streamer.segment.util2;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class AsyncExecutor {

    private final ThreadPoolExecutor executor;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private AsyncExecutor() {
        NamedThreadFactory tf = new NamedThreadFactory(this);
        int processorCount = Runtime.getRuntime().availableProcessors();
        // The core size is clamped to 2 through 4. With 8 processors, min(7, 4) gives 4 core
        // threads and (8 << 1) + 1 gives a maximum of 17. With 1 processor, the core is 2 and the
        // maximum is 3.
        int corePoolSize = Math.max(2, Math.min(processorCount - 1, 4));
        int maximumPoolSize = (processorCount << 1) + 1;
        // Threads beyond the core start only once 128 tasks fill this queue. Past the maximum,
        // ThreadPoolExecutor's default policy rejects the task with an exception.
        LinkedBlockingQueue<Runnable> btq = new LinkedBlockingQueue<>(128);
        executor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, 30L, TimeUnit.SECONDS, btq, tf);
        // Even core threads end after 30 idle seconds, so an idle pool holds no threads.
        executor.allowCoreThreadTimeOut(true);
    }

    public static AsyncExecutor getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Null tasks are silently ignored.
     */
    public void execute(Runnable r) {
        if (null != r)
            executor.execute(r);
    }

    private static class InstanceHolder {

        private static final AsyncExecutor instance = new AsyncExecutor();
    }
}
