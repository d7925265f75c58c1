/*
 * Wraps a task so that, when run, it leaves the shared pendingTasks collection of
 * ThreadDispatcher, runs, and then posts an optional callback to a chosen looper. Callbacks for
 * the main thread go through the dispatcher's main handler, and any other looper gets a new
 * Handler.
 */
package com.briretec.client.uitils;

import android.os.Handler;
import android.os.Looper;

/**
 * 执行任务后将回调投递到目标线程。
 */
final class CallbackRunnable implements Runnable {

    final Runnable task;
    final Runnable callback;
    final boolean forceMain;
    final Looper targetLooper;

    CallbackRunnable(Runnable task, Runnable callback, boolean forceMain, Looper targetLooper) {
        this.task = task;
        this.callback = callback;
        this.forceMain = forceMain;
        this.targetLooper = targetLooper;
    }

    @Override
    public void run() {
        // The task is removed from pendingTasks under that collection's lock before it starts, so
        // it no longer counts as pending while it runs.
        synchronized (ThreadDispatcher.pendingTasks) {
            ThreadDispatcher.pendingTasks.remove(task);
        }

        // Any Throwable from the task is swallowed, so the callback is still posted after a failed
        // task.
        try {
            task.run();
        } catch (Throwable t) {
        }

        if (null != callback) {
            // The shared main handler is used when forceMain is set or the target already is the
            // main looper; otherwise a new Handler is built on targetLooper for this one post.
            if (forceMain || targetLooper == ThreadDispatcher.mainHandler.getLooper()) {
                ThreadDispatcher.mainHandler.post(callback);
            } else {
                new Handler(targetLooper).post(callback);
            }
        }
    }
}
