/*
 * Creates, at class initialization, the two shared executors used by the split code. The first is
 * a single-thread pool with an unbounded queue whose thread may exit after 10 idle seconds, so
 * tasks run one at a time in submission order. The second is a one-thread scheduled executor for
 * delayed work. Both share one BackgroundThreadFactory, so thread numbers count across both pools.
 */
package com.alibaba.android.split.core.splitcompat;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class SplitExecutors {
    private static final ThreadPoolExecutor backgroundExecutor;
    private static final ScheduledThreadPoolExecutor scheduledExecutor;

    static {
        TimeUnit unit = TimeUnit.SECONDS;
        BackgroundThreadFactory backgroundThreadFactory = new BackgroundThreadFactory();
        ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 10L, unit,
                new LinkedBlockingQueue<Runnable>(), backgroundThreadFactory);
        backgroundExecutor = executor;
        backgroundExecutor
                .allowCoreThreadTimeOut(true);

        scheduledExecutor = new ScheduledThreadPoolExecutor(1,
                backgroundThreadFactory);
    }

    public static Executor getBackgroundExecutor() {
        return backgroundExecutor;
    }

    public static ScheduledThreadPoolExecutor getScheduledExecutor() {
        return scheduledExecutor;
    }

}
