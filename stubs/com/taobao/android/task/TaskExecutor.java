// Stand-in for the task SDK's executor: runs tasks on a shared pool of background threads, at the
// thread priority their Priority asks for.
package com.taobao.android.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class TaskExecutor {
    private static final int CORE_THREADS = Math.max(2, Runtime.getRuntime().availableProcessors());
    private static final AtomicInteger THREAD_COUNT = new AtomicInteger(1);
    private static final ThreadPoolExecutor POOL = new ThreadPoolExecutor(CORE_THREADS, CORE_THREADS,
            30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), r -> {
                Thread thread = new Thread(r, "TaskExecutor #" + THREAD_COUNT.getAndIncrement());
                thread.setDaemon(true);
                return thread;
            });

    static {
        POOL.allowCoreThreadTimeOut(true);
    }

    /** A task that carries a name, shown as its thread's name while it runs. */
    public abstract static class NamedRunnable implements Runnable {
        private final String name;

        public NamedRunnable(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    public abstract static class NamedTask extends NamedRunnable {
        public NamedTask(String name) {
            super(name);
        }
    }

    public static void execute(Runnable task) {
        execute(task, Priority.BG_NORMAL);
    }

    public static void execute(final Runnable task, final Priority priority) {
        POOL.execute(() -> {
            Thread thread = Thread.currentThread();
            String oldName = thread.getName();
            int oldPriority = thread.getPriority();
            thread.setPriority(priority.threadPriority());
            if (task instanceof NamedRunnable) {
                thread.setName(((NamedRunnable) task).getName());
            }
            try {
                task.run();
            } finally {
                thread.setName(oldName);
                thread.setPriority(oldPriority);
            }
        });
    }

    public static ExecutorService getPool() {
        return POOL;
    }
}
