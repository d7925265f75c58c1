/*
 * Posts runnables to an Android Handler, each wrapped in a WeakTask that holds it only weakly. A
 * strong link keeps each runnable alive meanwhile: execute inserts a TaskNode holding it into a
 * doubly linked list hung off head. When the WeakTask runs, it unlinks its node and then calls the
 * runnable. One ReentrantLock shared by all nodes serializes insert and remove, since posting and
 * running can happen on different threads.
 */
package com.uc.acamera.log;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class SerialExecutor{
    private Lock lock = new ReentrantLock();
    final TaskNode head;
    private final Handler.Callback callback = null;
    private final CallbackHandler handler;



/**
 * Handler's no-argument constructor binds to the calling thread's Looper, so this form needs a
 * thread that has one.
 */
public SerialExecutor() {
     // head is a sentinel with a null runnable. It is never posted and only anchors the list.
     head = new TaskNode(lock, null);
     handler = new CallbackHandler();
 }

 public SerialExecutor(Looper looper) {
     head = new TaskNode(lock, null);
     handler = new CallbackHandler(looper);
 }

    public final boolean execute (Runnable runnable) {
        return handler.post(wrap(runnable));
    }

    private WeakTask wrap(Runnable runnable) {
        if (runnable == null) {
            throw new NullPointerException("Runnable can't be null");
        }

        TaskNode node = new TaskNode(lock, runnable);
        head.insert(node);
        return node.task;
    }

/**
 * Runnable data node.
 */
static class TaskNode {

    final Runnable runnable;
    final WeakTask task;
    TaskNode next;
    TaskNode prev;
    Lock lock;

    public TaskNode(Lock lock, Runnable runnable) {
        this.runnable = runnable;
        this.lock = lock;
        task = new WeakTask(new WeakReference<>(runnable), new WeakReference<>(this));
    }

    /**
     * A second call finds prev and next null and changes nothing.
     */
    public WeakTask remove() {
        lock.lock();
        try {
            if (prev != null) prev.next = next;
            if (next != null) next.prev = prev;
            next = prev = null;
        } finally {
            lock.unlock();
        }
        return task;
    }

    /**
     * Links task directly after this node, so head's list runs newest first.
     */
    public void insert(TaskNode task) {
        lock.lock();
        try {
            if (next != null) {
                next.prev = task;
            }
            task.next = next;
            this.next = task;
            task.prev = this;
        } finally {
            lock.unlock();
        }
    }

}

/**
 * Weak reference wrap over task object.
 * 这里主要有两个效果：1.主动释放task， 2.防止回调持有外部引用， 出现内存泄漏。
 */
static class WeakTask implements Runnable {

    private final WeakReference<Runnable> runnableRef;
    private final WeakReference<TaskNode> nodeRef;

    WeakTask(WeakReference<Runnable> runnableRef, WeakReference<TaskNode> nodeRef) {
        this.runnableRef = runnableRef;
        this.nodeRef = nodeRef;
    }

    @Override
    public void run() {
        // Both references are read into locals before remove. Once the node is unlinked, nothing
        // else holds it or its runnable strongly, and either could be collected.
        Runnable runnable = runnableRef.get();
        TaskNode taskNode = nodeRef.get();
        if(taskNode != null){
            // 移除该task。
            taskNode.remove();
        }

        if (runnable != null) {
            runnable.run();
        }
    }
}

private static class CallbackHandler extends Handler {

    private final WeakReference<Handler.Callback> callbackRef = null;

    CallbackHandler() {
    }

    CallbackHandler(Looper looper) {
        super(looper);
    }


    @Override
    public void handleMessage(Message msg) {
        // Posted runnables are run by Handler's own dispatch and do not reach handleMessage. Plain
        // messages are passed on only while a callback is held and has not been collected.
        if (callbackRef == null) {
            return;
        }

        Handler.Callback callback = callbackRef.get();
        if (callback == null) {
            return;
        }

        callback.handleMessage(msg);
    }
}
}
