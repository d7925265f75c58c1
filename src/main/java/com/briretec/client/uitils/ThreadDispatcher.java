/*
 * Dispatches Runnables either to a fixed-size thread pool through execute, or to one of several
 * lazily created Handlers chosen by an int code through post, postDelayed and postTask. The pool
 * size is max(CPU count + 2, 5), and each pooled task is wrapped in PriorityTask, which applies
 * the requested thread priority. Handler threads are started on first use by synchronized
 * starters. postTask records each posted task in pendingTasks, keyed by the task object.
 */
package com.briretec.client.uitils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadDispatcher {

    /**
     * Package-visible and created on demand by initMainHandler; postTask also uses its looper as
     * the fallback looper for callbacks.
     */
    static Handler mainHandler;
    private static HandlerThread backgroundThread;
    private static Handler backgroundHandler;
    private static HandlerThread waThread;
    private static Handler waHandler;
    private static HandlerThread workThread;
    private static Handler workHandler;
    /**
     * Maps each original task to its wrapped runnable and code; posting the same task object again
     * replaces the earlier entry. Access is guarded by synchronizing on the map itself.
     */
    static HashMap<Object, PendingTask> pendingTasks = new HashMap<Object, PendingTask>();

    /**
     * For example, if getCpuCount returns 2 the pool has max(4, 5) = 5 threads, and if it returns
     * 8 the pool has 10.
     */
    private static final int threadCount = Math.max(CpuInfo.getCpuCount() + 2, 5);
    private static ExecutorService executor = Executors.newFixedThreadPool(threadCount);

    private static class PendingTask {
        private Runnable runnable;
        private Integer priority;

        PendingTask(Runnable runnable, Integer priority) {
            this.runnable = runnable;
            this.priority = priority;
        }
    }

    public static void execute(final Runnable command) {
        // Runs at THREAD_PRIORITY_BACKGROUND with no callback.
        execute(command, null, Process.THREAD_PRIORITY_BACKGROUND);
    }

    public static void execute(final Runnable command, Runnable callback, int priority) {
        try {
            // After shutdown the command is dropped silently.
            if (executor.isShutdown()) {
                //开发者需要注意这个问题，不应该关闭线程池的。
                return;
            }

            Handler callbackHandler = null;
            if (callback != null) {
                // The callback returns to the calling thread's looper; on a thread with no Looper
                // this line throws, and the catch below then drops the whole command.
                callbackHandler = new Handler(Looper.myLooper());
            }
            // Any exception raised here, such as a rejected execution, is caught and ignored.
            executor.execute(new PriorityTask(priority, command, callbackHandler, callback));
        } catch (Exception e) {

        }
    }

    public static void post(final int priority,Runnable runnable) {
        // The priority argument is the handler code that postTask uses, not a thread priority; no
        // callback is attached.
        postTask(priority,runnable, null, false,0);
    }

    public static void postDelayed(final int priority,Runnable runnable,long delay) {
        postTask(priority,runnable, null, false,delay);
    }

    /**
     * priority: 0 后台线程，1 工作线程，3 Wa 线程，其他值在主线程执行.
     */
    public static void postTask(final int priority,Runnable task, Runnable callback, boolean callbackInMAinThread,long delay) {
        // A null task is ignored.
        if (task == null) {
            return;
        }
        // initMainHandler checks again under the class lock, so concurrent first calls still
        // create one Handler.
        if(mainHandler == null){
            initMainHandler();
        }
        Handler handler = null;
        // Code 0 uses the background thread, 1 the work thread and 3 the Wa thread; 2 and every
        // other value run on the main thread.
        switch (priority) {
            case 0:
                if(backgroundThread == null){
                    startBackgroundThread();
                }
                handler = backgroundHandler;
                break;
            case 1:
                if(workThread == null){
                    startWorkThread();
                }
                handler = workHandler;
                break;
            case 3:
                if(waThread == null){
                    startWaThread();
                }
                handler = waHandler;
                break;
            case 2:
            default:
                handler = mainHandler;
                break;
        }

        if (handler == null) {
            return;
        }

        Looper callbackLooper = null;
        // When callbackInMAinThread is false, the callback targets the posting thread's looper, or
        // the main looper if that thread has none; when it is true, callbackLooper stays null and
        // the flag is passed on.
        if (!callbackInMAinThread) {
            callbackLooper = Looper.myLooper();
            if (callbackLooper == null) {
                callbackLooper = mainHandler.getLooper();
            }
        }

        CallbackRunnable r = new CallbackRunnable(task, callback, callbackInMAinThread, callbackLooper);
        // Locked because postTask can be called from any thread.
        synchronized (pendingTasks) {
            pendingTasks.put(task, new PendingTask(r, priority));
        }
        // delay is in milliseconds; 0 queues the task behind messages already waiting on that
        // looper.
        handler.postDelayed(r, delay);
    }



    /**
     * Synchronized on the class, like the three thread starters, so a second caller waits and then
     * sees the instance already created.
     */
    public synchronized static void initMainHandler(){
        if(mainHandler == null){
            mainHandler = new Handler(Looper.getMainLooper());
        }
    }


    private synchronized static void startBackgroundThread(){
        if(backgroundThread == null){
            // start must come before getLooper, which blocks until the new thread's looper exists;
            // THREAD_PRIORITY_BACKGROUND sets the thread's own priority.
            backgroundThread = new HandlerThread("BackgroundHandler", Process.THREAD_PRIORITY_BACKGROUND);
            backgroundThread.start();
            backgroundHandler = new Handler(backgroundThread.getLooper());
        }
    }

    private synchronized static void startWorkThread(){
        if(workThread == null){
            // A priority of 5 lies between THREAD_PRIORITY_DEFAULT (0) and
            // THREAD_PRIORITY_BACKGROUND (10) on the Process scale.
            workThread = new HandlerThread("WorkHandler", 5);
            workThread.start();
            workHandler = new Handler(workThread.getLooper());
        }
    }

    private synchronized static void startWaThread(){
        if(waThread == null){
            // Uses the same priority of 5 as the work thread.
            waThread = new HandlerThread("WaHandler", 5);
            waThread.start();
            waHandler = new Handler(waThread.getLooper());
        }
    }
}
