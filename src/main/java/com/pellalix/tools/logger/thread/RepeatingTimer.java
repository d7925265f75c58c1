/*
 * Runs a task repeatedly on its own HandlerThread: the constructor starts the thread and posts a
 * run message, and TimerHandler posts the next one after each run, delayed by the interval. pause
 * removes pending run messages, resume posts a new one, and stop posts a stop message that clears
 * the queue.
 */
package com.pellalix.tools.logger.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.util.concurrent.atomic.AtomicInteger;

public class RepeatingTimer {
    private static AtomicInteger threadCounter = new AtomicInteger();
    private HandlerThread thread;
    private Handler handler;
    private volatile boolean running;
    long interval = 500;
    Runnable task;

    public RepeatingTimer(long interval, Runnable task) {
        // A non-positive interval keeps the 500 ms default; a null task starts no thread and
        // leaves the handler null.
        if (interval > 0) {
            this.interval = interval;
        }
        if (task != null) {
            this.task = task;
            thread = new HandlerThread("TimeThread" + threadCounter.getAndAdd(1));
            thread.start();
            running = true;
            handler = new TimerHandler(this, thread.getLooper());
            Message.obtain(handler, what_run).sendToTarget();
        }
    }

    public boolean isRunning(){
        return running;
    }

    static final int what_run = 1;
    static final int what_stop = 2;

    public void pause(){
        running = false;
        handler.removeMessages(what_run);
    }

    public void resume(){
        running = true;
        Message.obtain(handler,what_run).sendToTarget();
    }

    public void stop() {
        running = false;
        if(handler != null){
            Message.obtain(handler,what_stop).sendToTarget();
        }
    }
}
