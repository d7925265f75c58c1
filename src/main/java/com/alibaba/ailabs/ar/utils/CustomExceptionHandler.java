/*
 * Appends each uncaught exception, headed by the epoch milliseconds and the thread name, to a log
 * file in the cache dir. It then forwards the exception to whatever default handler was in place
 * when this one was constructed.
 */
package com.alibaba.ailabs.ar.utils;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * Writes an uncaught exception to ar_crash.log in the cache dir, then hands it to the handler that
 * was in place before.
 */
public class CustomExceptionHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = CustomExceptionHandler.class.getSimpleName();
    /**
     * Captured at construction, so the instance must be created before it is installed as the
     * default. Otherwise previous would be this handler itself, which the check below skips.
     */
    private final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
    private final File logFile;

    public CustomExceptionHandler(Context context) {
        this.logFile = new File(context.getCacheDir(), "ar_crash.log");
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        PrintWriter writer = null;
        try {
            // Opening with true appends, so crash reports accumulate across runs.
            writer = new PrintWriter(new FileWriter(logFile, true));
            writer.println(System.currentTimeMillis() + " " + thread.getName());
            throwable.printStackTrace(writer);
        } catch (IOException e) {
            ArLog.e(TAG, "cannot write crash log: " + e.getMessage());
        } finally {
            if (writer != null) {
                writer.close();
            }
        }
        if (previous != null && previous != this) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
