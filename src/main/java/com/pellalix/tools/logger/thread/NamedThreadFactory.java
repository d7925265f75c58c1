/*
 * Creates threads with one fixed name and stores each new thread in the owning executor's thread
 * field, which the executor uses to recognise calls made from its own worker.
 */
package com.pellalix.tools.logger.thread;

import java.util.concurrent.ThreadFactory;

class NamedThreadFactory implements ThreadFactory {
    final String threadName;
    final ThreadExecutor executor;

    NamedThreadFactory(ThreadExecutor executor, String threadName) {
        this.executor = executor;
        this.threadName = threadName;
    }

    public Thread newThread(Runnable runnable) {
        executor.thread = new Thread(runnable, threadName);
        return executor.thread;
    }
}
