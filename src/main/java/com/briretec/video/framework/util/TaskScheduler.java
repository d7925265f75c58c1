/*
 * Handlers are made lazily, one per thread type, and kept for the life of the process; each worker
 * type gets its own started HandlerThread. Every post variant ends in postDelayed and every cancel
 * variant ends in cancel. The shared HANDLERS table is read and written only under the
 * TaskScheduler class lock, which handler() takes as a static synchronized method and cancel()
 * takes explicitly.
 */
package com.briretec.video.framework.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * Runs tasks on the thread their type names: 2 is the main thread; 0, 1, 3 and 4 are worker
 * threads (0 and 1 general work, 3 media work, 4 downloads and set-up). A task can be cancelled
 * until it has started, whichever thread it was posted to.
 */
public class TaskScheduler {

    public static final int THREAD_WORK = 0;
    public static final int THREAD_BACKGROUND = 1;
    public static final int THREAD_MAIN = 2;
    public static final int THREAD_MEDIA = 3;
    public static final int THREAD_DOWNLOAD = 4;

    /**
     * Indexed by thread type; slot 2 stays null because the main thread uses the main looper and
     * needs no thread name.
     */
    private static final String[] THREAD_NAMES = {"alh-work", "alh-background", null, "alh-media", "alh-download"};
    private static final Handler[] HANDLERS = new Handler[THREAD_NAMES.length];

    protected TaskScheduler() {
    }

    /**
     * An out-of-range type falls back to the work thread, so both 9 and -1 run on "alh-work". The
     * class lock ensures that two first callers cannot start two threads for one slot.
     */
    static synchronized Handler handler(int type) {
        if (type < 0 || type >= HANDLERS.length) {
            type = THREAD_WORK;
        }
        if (HANDLERS[type] == null) {
            if (type == THREAD_MAIN) {
                HANDLERS[type] = new Handler(Looper.getMainLooper());
            } else {
                HandlerThread thread = new HandlerThread(THREAD_NAMES[type]);
                thread.start();
                HANDLERS[type] = new Handler(thread.getLooper());
            }
        }
        return HANDLERS[type];
    }

    public static void post(int type, Runnable task) {
        postDelayed(type, task, 0L);
    }

    public static void postDelayed(int type, Runnable task, long delayMs) {
        // A null task is dropped, and a negative delay is clamped, so -50 ms runs at once.
        if (task != null) {
            handler(type).postDelayed(task, Math.max(0L, delayMs));
        }
    }

    public static void postTask(int type, Runnable task, long delayMs) {
        postDelayed(type, task, delayMs);
    }

    public static void schedule(int type, Runnable task) {
        postDelayed(type, task, 0L);
    }

    public static void schedule(int type, Runnable task, long delayMs) {
        postDelayed(type, task, delayMs);
    }

    public static void scheduleDelayed(int type, Runnable task, long delayMs) {
        postDelayed(type, task, delayMs);
    }

    /**
     * Takes task off every thread it waits on.
     */
    public static void cancel(Runnable task) {
        if (task == null) {
            return;
        }
        // Only handlers already created are visited; removeCallbacks drops every pending post of
        // that runnable, but a task already running goes on.
        synchronized (TaskScheduler.class) {
            for (Handler handler : HANDLERS) {
                if (handler != null) {
                    handler.removeCallbacks(task);
                }
            }
        }
    }

    public static void remove(Runnable task) {
        cancel(task);
    }

    public static void removeCallbacks(Runnable task) {
        cancel(task);
    }

    public static void removeTask(Runnable task) {
        cancel(task);
    }
}
