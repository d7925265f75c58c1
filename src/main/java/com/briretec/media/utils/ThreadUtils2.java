/*
 * Thread helpers built on one main-thread Handler: running work on a background AsyncTask, running
 * or posting work to the main thread, and registering idle handlers on the main message queue.
 */
package com.briretec.media.utils;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;

public class ThreadUtils2 {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void runInBackground(Runnable r) {
        // Each call creates a new AsyncTask, and execute() uses the default executor, which on
        // current platform versions runs tasks one at a time in submission order.
        new RunnableTask(r).execute();
    }

    private static class RunnableTask extends AsyncTask<Void, Void, Void> {

        private final Runnable task;

        public RunnableTask(Runnable task) {
            this.task = task;
        }

        @Override
        protected Void doInBackground(Void... params) {
            if (task != null) {
                task.run();
            }
            return null;
        }
    }

    public static boolean isMainThread() {
        return (Looper.myLooper() != null && Looper.myLooper() == Looper.getMainLooper());
    }

    public static void runOnMainThread(Runnable runnable) {
        // On the main thread the Runnable runs at once, before this method returns; on any other
        // thread it is queued and runs later.
        if (isMainThread())
            runnable.run();
        else
            mainHandler.post(runnable);
    }

    public static void addIdleHandler2(final MessageQueue.IdleHandler idleHandler) {
        // Looper.getQueue() exists only from API 23 on, so older versions must add the handler
        // from the main thread through Looper.myQueue(), posting there first when called from
        // another thread.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mainHandler.getLooper().getQueue().addIdleHandler(idleHandler);
        } else if (isMainThread()) {
            Looper.myQueue().addIdleHandler(idleHandler);
        } else {
            mainHandler.post(() -> addIdleHandlerNow(idleHandler));
        }
    }

    private static void addIdleHandlerNow(MessageQueue.IdleHandler idleHandler) {
        Looper.myQueue().addIdleHandler(idleHandler);
    }


}
