// Stand-in for the UI kit's HandlerTimer: runs a task on the main thread every interval
// milliseconds until stopped.
package com.taobao.uikit.utils;

import android.os.Handler;
import android.os.Looper;

public class HandlerTimer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final long interval;
    private final Runnable task;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            task.run();
            if (running) {
                handler.postDelayed(this, interval);
            }
        }
    };

    public HandlerTimer(long interval, Runnable task) {
        this.interval = interval;
        this.task = task;
    }

    /** First run after one interval; does nothing when already running. */
    public void start() {
        if (running) {
            return;
        }
        running = true;
        handler.postDelayed(tick, interval);
    }

    public void pause() {
        running = false;
        handler.removeCallbacks(tick);
    }

    /** Starts counting a new interval from now. */
    public void restart() {
        pause();
        start();
    }

    public void stop() {
        pause();
    }

    public void cancel() {
        pause();
    }
}
