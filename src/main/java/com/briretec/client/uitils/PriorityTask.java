/*
 * Runnable that pool threads execute. It sets the worker thread's priority, runs the task, posts
 * the callback to callbackHandler after a normal completion, and then returns the thread to
 * background priority.
 */
package com.briretec.client.uitils;

import android.os.Handler;

final class PriorityTask implements Runnable {
    final int priority;
    final Runnable task;
    final Handler callbackHandler;
    final Runnable callback;

    PriorityTask(int priority, Runnable task, Handler callbackHandler, Runnable callback) {
        this.priority = priority;
        this.task = task;
        this.callbackHandler = callbackHandler;
        this.callback = callback;
    }

    @Override
    public void run() {
        // setThreadPriority acts on the calling thread, so the pool thread carries this priority
        // while the task runs.
        android.os.Process.setThreadPriority(priority);
        try {
            task.run();
            // The callback is posted only after task.run returns normally; if the task throws, the
            // callback is skipped.
            if (callbackHandler != null && callback != null) {
                callbackHandler.post(callback);
            }
        } catch (Throwable e) {
            // 任务抛出的异常被忽略
        }
        // Restores background priority so that the next task on this pooled thread starts from a
        // known level; the call is skipped when that level is already in effect.
        if (priority != android.os.Process.THREAD_PRIORITY_BACKGROUND) {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        }
    }
}
