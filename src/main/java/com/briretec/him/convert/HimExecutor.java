/*
 * Runs work off the caller's thread in two ways: post queues runnables in order on one lazily
 * started looper thread, and submit2 hands them to a lazily built pool of two threads. Both are
 * created on first use under a lock on the class, and both use Android process priority 10, which
 * is THREAD_PRIORITY_BACKGROUND. Pool threads come from NamedThreadFactory as PriorityThread
 * instances, which apply that priority when they start.
 */
package com.briretec.him.convert;

import android.os.Handler;
import android.os.HandlerThread;

import com.taobao.diandian.util.LogFacade;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class HimExecutor {
    private static volatile ThreadPoolExecutor executor;
    private static HandlerThread handlerThread;
    private static Handler handler;
    private static int threadPriority = 10;
    static class NamedThreadFactory implements ThreadFactory {
        /**
         * Read by PriorityThread.run, which applies it to the running thread.
         */
        int priority;
        private String prefix;
        private final AtomicInteger counter = new AtomicInteger();


        public NamedThreadFactory(int priority, String prefix) {
            this.priority = priority;
            this.prefix = prefix;
        }

        @Override
        public Thread newThread(Runnable r) {
            // The counter starts at 0, so pool threads are named HIMCallback-0, HIMCallback-1 and
            // so on.
            return new PriorityThread(this, r, this.prefix + "-" + this.counter.getAndIncrement());
        }
    }

    /**
     * The outer null check skips the lock once the thread exists, and the inner check stops two
     * racing callers from each starting a thread.
     */
    private static void ensureHandlerThread() {
        if (handlerThread == null) {
            synchronized (HimExecutor.class) {
                if (handlerThread == null) {
                    handlerThread = new HandlerThread("HIMCoreThread", threadPriority);
                    handlerThread.start();
                    // The looper exists only after start, so the Handler is built after it, inside
                    // the same lock.
                    handler = new Handler(handlerThread.getLooper());
                }
            }
        }
    }

    private static ThreadPoolExecutor getExecutor() {
        if (executor == null) {
            synchronized (HimExecutor.class) {
                if (executor == null) {
                    // Two core threads, two maximum, and a 60 second keep-alive.
                    executor = createExecutor(2, 2, 60, new NamedThreadFactory(
                            threadPriority, "HIMCallback"));
                }
            }
        }
        return executor;
    }

    private static ThreadPoolExecutor createExecutor(int corePoolSize, int maximumPoolSize,
                                                     int keepAliveSeconds, ThreadFactory threadFactory) {
        // With an unbounded queue, extra tasks wait in the queue rather than adding threads, so
        // the pool never grows past the core size.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveSeconds, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), threadFactory);
        if (keepAliveSeconds > 0) {
            // Idle core threads end after keepAliveSeconds, so a quiet pool can shrink to zero
            // threads and restart them on the next task.
            threadPoolExecutor.allowCoreThreadTimeOut(true);
        }

        return threadPoolExecutor;
    }

    public static void post(Runnable r) {
        ensureHandlerThread();
        handler.post(r);
    }

    public static HandlerThread getHandlerThread() {
        ensureHandlerThread();
        return handlerThread;
    }

    public static void submit2(Runnable runnable) {
        try {
            // The Future is discarded, so an exception thrown by the runnable stays inside it and
            // is neither logged nor rethrown here; only submission errors reach the catch.
            getExecutor().submit(runnable);
        } catch (Throwable e) {
            LogFacade.error("HAIM.ThreadPool", "[submitRequestTask]submit runnable to HIM Callback ThreadPool error ---" + e);
        }
    }
}
