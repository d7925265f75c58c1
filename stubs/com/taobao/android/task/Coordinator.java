// Stand-in for the task SDK's coordinator: posts tagged tasks to the task executor.
package com.taobao.android.task;

public class Coordinator {

    /** A task tagged with a name, for logs and thread names. */
    public abstract static class TaggedRunnable extends TaskExecutor.NamedRunnable {
        public TaggedRunnable(String tag) {
            super(tag);
        }
    }

    public static void postTask(Runnable task) {
        TaskExecutor.execute(task);
    }

    public static void postTask(Runnable task, Priority priority) {
        TaskExecutor.execute(task, priority);
    }

    public static void execute(Runnable task) {
        TaskExecutor.execute(task);
    }
}
