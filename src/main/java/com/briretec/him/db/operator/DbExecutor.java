/*
 * Runs DbOperation objects off the calling thread and hands each DbResult to a ResultCallback.
 * Reads and writes each go to their own lazily created single-thread pool. Operations of one kind
 * therefore run one at a time in submission order, while a read and a write may overlap. The
 * callback returns to the submitting thread's Looper when that thread has one, otherwise it runs
 * on a shared cached pool. Exceptions from the operation or the callback are logged and reported,
 * never propagated.
 */
package com.briretec.him.db.operator;

import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import com.briretec.him.convert.MessageMonitor;
import com.taobao.diandian.util.LogFacade;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class DbExecutor {
    /**
     * Cached pool used only for callbacks submitted from threads without a Looper. Its threads are
     * created on demand.
     */
    private static ExecutorService callbackExecutor;
    private static ExecutorService readExecutor;
    private static ExecutorService writeExecutor;

    /**
     * Synchronized so that concurrent first calls create only one pool. The single thread keeps
     * writes in order.
     */
    private static synchronized void ensureWriteExecutor() {
        if(writeExecutor == null) {
            writeExecutor = Executors.newFixedThreadPool(1, new NamedThreadFactory(Process.THREAD_PRIORITY_DEFAULT, "DBWriteThread"));
        }
    }

    private static synchronized void ensureReadExecutor() {
        if(readExecutor == null) {
            readExecutor = Executors.newFixedThreadPool(1, new NamedThreadFactory(Process.THREAD_PRIORITY_DEFAULT, "DBReadThread"));
        }
    }

    private static synchronized void ensureCallbackExecutor() {
        if(callbackExecutor == null) {
            callbackExecutor = Executors.newCachedThreadPool(new NamedThreadFactory(Process.THREAD_PRIORITY_DEFAULT, "DBCallbackThread"));
        }
    }

    public static void readAsync(DbOperation operate, ResultCallback callback) {
        ensureReadExecutor();
        dispatch(readExecutor, operate, callback);
    }

    public static void writeAsync(DbOperation operate, ResultCallback callback) {
        ensureWriteExecutor();
        dispatch(writeExecutor, operate, callback);
    }

    private static void dispatch(ExecutorService executor, DbOperation operate, ResultCallback callback) {
        // A null operation or a shut-down executor is dropped silently, and the callback is then
        // never called.
        if(operate == null || executor == null || executor.isShutdown()) return;
        Handler callbackHandler = null;
        if(callback != null) {
            // The Looper is taken from the submitting thread now, because inside the task
            // Looper.myLooper() would belong to the pool thread. A call from the main thread thus
            // gets its callback on the main thread.
            Looper myLooper = Looper.myLooper();
            if (myLooper != null) {
                callbackHandler = new Handler(myLooper);
            }
        }
        final Handler finalCallbackHandler = callbackHandler;
        executor.execute(() -> runOperation(operate, callback, finalCallbackHandler));
    }

    /**
     * If execute throws, the error is logged and reported and the callback is never invoked.
     */
    private static void runOperation(DbOperation operate, ResultCallback callback, Handler callbackHandler) {
        try {
            LogFacade.info("IMDBOperator", "execute in " + Thread.currentThread().getName());
            final DbResult result = operate.execute();
            if (callback != null) {
                postToHandler(callbackHandler, () -> deliverResult(callback, result));
            }
        } catch(Throwable throwable) {
            throwable.printStackTrace();
            MessageMonitor.logEventWithInfo("IMDBOperator", "execute", "exception", throwable.getMessage());
        }
    }

    /**
     * Catches callback errors so they do not escape onto the Looper or pool thread.
     */
    private static void deliverResult(ResultCallback callback, DbResult result) {
        try {
            LogFacade.info("IMDBOperator", "callback in " + Thread.currentThread().getName());
            callback.onResult(result);
        } catch(Throwable throwable) {
            throwable.printStackTrace();
            MessageMonitor.logEventWithInfo("IMDBOperator", "callback", "exception", throwable.getMessage());
        }
    }

    /**
     * A null handler means the submitter had no Looper. The task then runs on a callbackExecutor
     * thread, and that pool is created on first use.
     */
    private static void postToHandler(Handler handler, Runnable task) {
        if(handler != null) {
            handler.post(task);
        } else {
            ensureCallbackExecutor();
            callbackExecutor.execute(task);
        }
    }

    /**
     * Names threads prefix-0, prefix-1 and so on, for example DBWriteThread-0 for the first write
     * thread. PriorityThread reads priority when the thread starts.
     */
    static class NamedThreadFactory implements ThreadFactory {
        private final AtomicInteger atomicInteger = new AtomicInteger();
        int priority;
        private String prefix;

        public NamedThreadFactory(int priority, String prefix) {
            this.priority = priority;
            this.prefix = prefix;
        }

        @Override
        public Thread newThread(Runnable r) {
            return new PriorityThread(this, r, prefix + "-" + atomicInteger.getAndIncrement());
        }
    }
}
