// Stand-in for the UC downloader's task scheduler: one background thread for the tasks' timers
// (speed checks), run after a delay and cancellable.
package com.uc.browser.download.downloader.impl.util;

public class TaskScheduler extends WorkerScheduler {
    private static final TaskScheduler INSTANCE = new TaskScheduler();

    private TaskScheduler() {
        super(1, "dl-task");
    }

    public static TaskScheduler getInstance() {
        return INSTANCE;
    }
}
