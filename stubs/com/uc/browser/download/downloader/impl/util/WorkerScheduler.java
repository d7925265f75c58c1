// Stand-in for the UC downloader's worker scheduler: runs worker jobs (blocking network reads) on
// a small pool of background threads, now or after a delay; a delayed job can be cancelled.
package com.uc.browser.download.downloader.impl.util;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class WorkerScheduler {
    private static final WorkerScheduler INSTANCE = new WorkerScheduler(4, "dl-worker");

    private final ScheduledThreadPoolExecutor executor;
    private final Map<Runnable, Future<?>> pending = new WeakHashMap<>();

    WorkerScheduler(int threads, final String name) {
        executor = new ScheduledThreadPoolExecutor(threads, r -> {
            Thread t = new Thread(r, name);
            t.setDaemon(true);
            return t;
        });
    }

    public static WorkerScheduler getInstance() {
        return INSTANCE;
    }

    public void post(Runnable task) {
        postDelayed(task, 0);
    }

    public synchronized void postDelayed(Runnable task, long delayMillis) {
        pending.put(task, executor.schedule(task, Math.max(0, delayMillis), TimeUnit.MILLISECONDS));
    }

    public synchronized void cancel(Runnable task) {
        Future<?> future = pending.remove(task);
        if (future != null) {
            future.cancel(false);
        }
    }
}
