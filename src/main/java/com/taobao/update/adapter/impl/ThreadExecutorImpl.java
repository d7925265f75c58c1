/*
 * Runs work off the calling thread through AsyncTask: execute runs the Runnable in doInBackground
 * right away, and delayExecute first sleeps on that background thread for the given milliseconds.
 * Each call builds a fresh anonymous AsyncTask started with an empty Void array, and each task
 * checks its own $ipChange hook before running the Runnable. Nothing is posted back to the
 * caller's thread, and no result is returned.
 */
package com.taobao.update.adapter.impl;

import android.os.AsyncTask;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.update.adapter.ThreadExecutor;

public class ThreadExecutorImpl implements ThreadExecutor {
    public static transient IpChange $ipChange;

    public void execute(final Runnable runnable) {
        IpChange $ipChange = ThreadExecutorImpl.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("execute.(Ljava/lang/Runnable;)V", new Object[]{this, runnable});
        } else {
            // AsyncTask.execute uses the default executor, so this task shares that queue with any
            // other AsyncTask in the process.
            new AsyncTask<Void, Void, Void>() {
                public static transient IpChange $ipChange;

                public Void doInBackground(Void... params) {
                    IpChange change = $ipChange;
                    if (change instanceof IpChange) {
                        return (Void) change.ipc$dispatch("doInBackground.([Ljava/lang/Void;)Ljava/lang/Void;", new Object[]{this, params});
                    }
                    runnable.run();
                    return null;
                }
            }.execute(new Void[0]);
        }
    }

    public void delayExecute(final Runnable runnable, final int delaymillisecond) {
        IpChange $ipChange = ThreadExecutorImpl.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("delayExecute.(Ljava/lang/Runnable;I)V", new Object[]{this, runnable, new Integer(delaymillisecond)});
            return;
        }
        new AsyncTask<Void, Void, Void>() {
            public static transient IpChange $ipChange;

            public Void doInBackground(Void... params) {
                IpChange change = $ipChange;
                if (change instanceof IpChange) {
                    return (Void) change.ipc$dispatch("doInBackground.([Ljava/lang/Void;)Ljava/lang/Void;", new Object[]{this, params});
                }
                try {
                    // The sleep holds the task's background thread; for example, delayExecute(r,
                    // 2000) keeps that task busy for 2 seconds before r runs, and under
                    // AsyncTask's serial default executor, tasks queued behind it also wait.
                    Thread.sleep(delaymillisecond);
                } catch (InterruptedException e) {
                    // An interrupt only prints its stack trace and ends the wait early; the
                    // runnable still runs below.
                    e.printStackTrace();
                }
                runnable.run();
                return null;
            }
        }.execute(new Void[0]);
    }
}
