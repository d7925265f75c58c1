// Stand-in for the UC utility library's thread manager: post() runs on the main thread, execute()
// on a background pool; execute(task, callback) runs the task in the background, then the callback on
// the main thread.
package com.uc.util.base.thread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadManager {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final ExecutorService BACKGROUND = Executors.newCachedThreadPool();

    public static void post(Runnable task) {
        MAIN.post(task);
    }

    public static void execute(Runnable task) {
        BACKGROUND.execute(task);
    }

    public static void execute(final Runnable task, final Runnable callback) {
        BACKGROUND.execute(new Runnable() {
            @Override
            public void run() {
                task.run();
                MAIN.post(callback);
            }
        });
    }
}
