/*
 * Runs HNet work on three lazily created pools: a high pool used by execute and by high-priority
 * dispatch, a default pool for other dispatches, and a callback pool for submitCallback. Each pool
 * has one thread and an unbounded queue, so tasks on the same pool run one at a time in submission
 * order and a slow task delays those behind it. Idle threads exit after 60 seconds and are
 * recreated on demand by NamedThreadFactory.
 */
package com.briretec.hnet.b;

import com.taobao.diandian.util.LogFacade;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPools {

    private static volatile ThreadPoolExecutor defaultPool;
    private static volatile ThreadPoolExecutor highPool;
    private static volatile ThreadPoolExecutor callbackPool;


    /**
     * Double-checked locking: the volatile field makes a pool built by one thread visible to
     * others, and the second null check inside the lock stops two callers from each building a
     * pool.
     */
    private static ThreadPoolExecutor getDefaultPool(){
        if (defaultPool == null){
            synchronized(ThreadPools.class){
                if (defaultPool == null){
                    defaultPool = newPool(1, 1, 60, new NamedThreadFactory(10, "HNetThread"));
                }
            }
        }
        return defaultPool;
    }
    private static ThreadPoolExecutor getHighPool(){
        if (highPool == null){
            synchronized(ThreadPools.class){
                if (highPool == null){
                    highPool = newPool(1, 1, 60, new NamedThreadFactory(10, "HNetHighThread"));
                }
            }
        }
        return highPool;
    }
    private static ThreadPoolExecutor getCallbackPool(){
        if (callbackPool == null){
            synchronized(ThreadPools.class){
                if (callbackPool == null){
                    callbackPool = newPool(1, 1, 60, new NamedThreadFactory(10, "HNetCallbackThread"));
                }
            }
        }
        return callbackPool;
    }

    /**
     * The queue has no bound, so threads beyond corePoolSize are never started and a maxPoolSize
     * above it has no effect.
     */
    public static ThreadPoolExecutor newPool(int corePoolSize, int maxPoolSize, int keepAliveTime, final ThreadFactory threadFactory) {
        ThreadPoolExecutor executor = new ThreadPoolExecutor(
                corePoolSize,
                maxPoolSize,
                keepAliveTime, TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(),
                threadFactory
        );
        // allowCoreThreadTimeOut(true) throws IllegalArgumentException when keepAliveTime is 0,
        // hence the guard; with 0 the core threads stay alive.
        if (keepAliveTime > 0) executor.allowCoreThreadTimeOut(true);
        return executor;
    }


    public static void execute(Runnable runnable){
        try {
            getHighPool().submit(runnable);
        } catch (Throwable t) {
            LogFacade.error("HNet.ThreadPoolExecutor", "[submit]submit runnable to HNet Default ThreadPool error ---" + t);
        }
    }


    /**
     * Callbacks are submitted as Futures that are never read; invokeCallback catches and prints
     * any Exception the callback throws.
     */
    public static <T> void dispatch(Callback callback, T arg, boolean highPriority){
        try {
            (highPriority?getHighPool():getDefaultPool()).submit(() -> invokeCallback(callback, arg));
        } catch (Throwable t) {
            LogFacade.error("HNet.ThreadPoolExecutor", "[submit]submit runnable to HNet Default ThreadPool error ---" + t);
        }
    }
    private static void invokeCallback(Callback callback, Object arg){
        try {
            callback.run(arg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void submitCallback(Runnable runnable) {
        try {
            getCallbackPool().submit(runnable);
        } catch (Throwable t) {
            LogFacade.error("HNet.ThreadPoolExecutor", "[submitRequestTask]submit runnable to HNet Callback ThreadPool error ---" + t);
        }
    }

    static class NamedThreadFactory implements ThreadFactory {

        private final AtomicInteger counter = new AtomicInteger();
        private final String namePrefix;
        int priority;

        public NamedThreadFactory(int priority, String namePrefix) {
            this.priority = priority;
            this.namePrefix = namePrefix;
        }

        @Override
        public Thread newThread(Runnable r) {
            // Threads are named prefix-N with N counting from 0, e.g. HNetThread-0, then
            // HNetThread-1 after the first idle timeout.
            return new PriorityThread(this, r, namePrefix + "-" + counter.getAndIncrement());
        }
    }
}
