/*
 * Pool thread made by HimExecutor.NamedThreadFactory that applies the factory's priority when it
 * starts running and logs, rather than propagates, any Throwable from its task.
 */
package com.briretec.him.convert;

import com.taobao.diandian.util.LogFacade;

class PriorityThread extends Thread {
    final HimExecutor.NamedThreadFactory factory;

    PriorityThread(HimExecutor.NamedThreadFactory factory, Runnable runnable, String threadName) {
        super(runnable, threadName);
        this.factory = factory;
    }

    @Override
    public void run() {
        try {
            // The one-argument call changes the calling thread, so it must run here on the new
            // thread rather than in the constructor.
            android.os.Process.setThreadPriority(this.factory.priority);
        } catch (Throwable e) {
            LogFacade.error("HAIM.ThreadPool", "[run]Thread set thread priority error ---" + e);
        }

        try {
            super.run();
        } catch (Throwable e) {
            LogFacade.error("HAIM.ThreadPool", "[run]Thread run error ---" + e);
        }

    }
}
