/*
 * Handler bound to the main looper and shared as one static instance, used to run work on the main
 * thread.
 */
package com.briretec.router.core.util;

import android.os.Handler;
import android.os.Looper;

public class MainThreadExecutor2 extends Handler {

    private static final MainThreadExecutor2 mainInstance = new MainThreadExecutor2(Looper.getMainLooper());

    public static MainThreadExecutor2 getInstance() {
        return mainInstance;
    }

    public MainThreadExecutor2(Looper looper) {
        super(looper);
    }

    public static void runOnMainThread(Runnable r) {
        if (r == null) {
            return;
        }
        // On the main thread the task runs inline and finishes before this returns. From any other
        // thread, including one with no looper, it is posted and runs later.
        if (Looper.myLooper() != null
                && Looper.getMainLooper() == Looper.myLooper()) {

            r.run();

        } else {
            mainInstance.post(r);
        }
    }
}
