// Stand-in for the task coordinator SDK (obfuscated name a_2): posted tasks run on its pool of
// background threads ("coordinator-N"); f is a task with a name.
package com.taobao.android.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class a_2 {
    private static final AtomicInteger COUNT = new AtomicInteger();
    private static final ExecutorService POOL = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "coordinator-" + COUNT.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        }
    });

    public abstract static class f implements Runnable {
        private final String name;

        public f(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    public static void a(Runnable task) {
        POOL.execute(task);
    }

    /** With a priority the task goes to TaskExecutor, which runs it at that priority. */
    public static void a(Runnable task, Priority priority) {
        TaskExecutor.execute(task, priority);
    }
}
