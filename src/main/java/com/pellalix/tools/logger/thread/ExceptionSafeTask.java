/*
 * Calls doRun, then prints and swallows any Throwable so a failing task cannot end its worker
 * thread.
 */
package com.pellalix.tools.logger.thread;

public abstract class ExceptionSafeTask implements Runnable {
    public abstract void doRun();

    @Override
    public void run() {
        try {
            doRun();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
