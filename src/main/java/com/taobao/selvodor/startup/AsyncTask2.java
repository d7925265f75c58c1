package com.taobao.selvodor.startup;

import android.app.Application;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * One node of the start-up task graph. A task runs on the start-up thread pool once every task
 * linked ahead of it (addNext / addPrerequisite) has finished; then it tells its callback its cost
 * and releases the tasks linked after it, highest priority, weight and recorded cost first.
 */
public abstract class AsyncTask2 {

    public interface TaskCallback {
        void onTaskComplete(String name, long cost);
    }

    /** Set when the task is submitted; TaskRunnable logs it. */
    public String name;
    /** 0 waiting, 1 running, 2 finished. */
    public volatile int state = 0;
    public long startTime;
    public long endTime;

    private int priority = 0;
    private int weight = 0;
    private int cost = 0;
    private TaskCallback callback;
    private AsyncTask2 tail;
    private final List<AsyncTask2> nextTasks = new ArrayList<>();
    private final Set<AsyncTask2> prerequisites = new HashSet<>();
    private final Set<AsyncTask2> finishedPrerequisites = new HashSet<>();
    private boolean released;

    public abstract void run(Application application);

    public abstract String getName();

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    /** The cost recorded for this task by an earlier run, in milliseconds. */
    public int getCost() {
        return cost;
    }

    public void setCost(int cost) {
        this.cost = cost;
    }

    public void setCallback(TaskCallback callback) {
        this.callback = callback;
    }

    /** The task that closes the graph this task belongs to. */
    public void setTail(AsyncTask2 tail) {
        this.tail = tail;
    }

    public AsyncTask2 getTail() {
        return tail;
    }

    /** next runs only after this task. */
    public synchronized void addNext(AsyncTask2 next) {
        if (next == this || nextTasks.contains(next)) {
            return;
        }
        nextTasks.add(next);
        next.addPrerequisite(this);
    }

    /** This task runs only after task. */
    public synchronized void addPrerequisite(AsyncTask2 task) {
        if (task != this) {
            prerequisites.add(task);
        }
    }

    /** Orders the tasks after this one the way they are released: see TaskComparator. */
    public synchronized void prepare() {
        Collections.sort(nextTasks, new TaskComparator());
    }

    /** Runs the task on the start-up pool. */
    public void submit(Application application) {
        name = getName();
        ThreadPoolUtil.getExecutor().execute(new TaskRunnable(this, application));
    }

    /**
     * Reports the finished task's cost and submits each task after it whose prerequisites have
     * all finished.
     */
    public static void onFinished(AsyncTask2 task, Application application) {
        if (task.callback != null) {
            task.callback.onTaskComplete(task.name, task.endTime - task.startTime);
        }
        List<AsyncTask2> next;
        synchronized (task) {
            Collections.sort(task.nextTasks, new TaskComparator());
            next = new ArrayList<>(task.nextTasks);
        }
        for (AsyncTask2 n : next) {
            if (n.prerequisiteFinished(task)) {
                n.submit(application);
            }
        }
    }

    /** True when task was the last prerequisite to finish, so this task may run now. */
    private synchronized boolean prerequisiteFinished(AsyncTask2 task) {
        finishedPrerequisites.add(task);
        if (released || !finishedPrerequisites.containsAll(prerequisites)) {
            return false;
        }
        released = true;
        return true;
    }
}
