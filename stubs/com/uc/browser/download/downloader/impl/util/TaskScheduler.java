// Stand-in for the UC downloader's task scheduler: one background thread for the tasks' timers
// (speed checks), run at an uptime (SystemClock.uptimeMillis) and cancellable.
package com.uc.browser.download.downloader.impl.util;

import android.os.SystemClock;

public class TaskScheduler extends WorkerScheduler {
    private static final TaskScheduler INSTANCE = new TaskScheduler();

    private TaskScheduler() {
        super(1, "dl-task");
    }

    public static TaskScheduler getInstance() {
        return INSTANCE;
    }

    /** The speed checks give the uptime their timer is due at, not a delay. */
    @Override
    public void postDelayed(Runnable task, long uptimeMillis) {
        super.postDelayed(task, uptimeMillis - SystemClock.uptimeMillis());
    }
}
