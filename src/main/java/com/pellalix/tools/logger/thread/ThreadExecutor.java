/*
 * Single-thread executor that runs queued tasks in order on one named worker; the worker exits
 * after 2 seconds idle and a new one is created on demand.
 */
package com.pellalix.tools.logger.thread;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadExecutor implements Executor {
    private ThreadPoolExecutor pool;
    Thread thread;

    public ThreadExecutor(String threadName) {
        pool = new ThreadPoolExecutor(
                1,
                1,
                2,
                TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(),
                new NamedThreadFactory(this, threadName)
        );
        // Without this, the single core thread would never time out.
        pool.allowCoreThreadTimeOut(true);
    }

    private boolean isCurrentThread() {
        return thread != null && thread.getId() == Thread.currentThread().getId();
    }

    @Override
    public void execute(Runnable runnable) {
        // Work submitted from the worker itself runs inline instead of being queued, so a task
        // that submits a follow-up task runs it at once on the same stack.
        if (isCurrentThread()) {
            runnable.run();
        } else {
            pool.execute(runnable);
        }
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        try {
            pool.shutdownNow();
        } catch (Exception e) {

        }
    }
}
