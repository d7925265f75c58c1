/*
 * Offers a shared background pool and a main-thread Handler. The pool keeps 2 core threads and
 * grows toward 8 only after its 256-slot queue fills, and threads above the core count end after
 * 30 idle seconds. Tasks refused beyond that are logged by ThreadUtilsRejectHandler and not run.
 */
package com.briretec.dinamicX.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadUtils2 {
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    private static ThreadPoolExecutor executor = new ThreadPoolExecutor(2, 8, 30, TimeUnit.SECONDS, new LinkedBlockingQueue(256), new ThreadUtilsFactory(), new ThreadUtilsRejectHandler());

    public static Handler getMainHandler() {
        return mainHandler;
    }

    public static void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    public static boolean isMainThread() {
        Looper mainLooper = Looper.getMainLooper();
        Looper myLooper = Looper.myLooper();
        // Compares Looper instances; a thread without a Looper gets null and so counts as not
        // main.
        return mainLooper == myLooper;
    }

    public static void runOnMainThread(Runnable runnable) {
        // Runs the task inline on the main thread and otherwise posts it, so it may run after this
        // call returns.
        if (isMainThread()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }
}
