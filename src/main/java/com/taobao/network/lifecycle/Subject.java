/*
 * Provides one shared Subject through a lazily created holder class and walks its observer list
 * when notified. Both methods first check the static $ipChange hook and, when it is set, forward
 * the call through ipc$dispatch and skip their own body.
 */
package com.taobao.network.lifecycle;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Subject {
    public static transient IpChange $ipChange;
    /**
     * A copy-on-write list, so the iteration in notify works on a snapshot and concurrent changes
     * to the list cannot throw ConcurrentModificationException.
     */
    private List<Observer> observers = new CopyOnWriteArrayList();

    public void notify(Object context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("notify.(Ljava/lang/Object;)V", new Object[]{this, context});
            return;
        }
        Iterator iterator = this.observers.iterator();
        while (iterator.hasNext()) {
            iterator.next();
        }
    }

    public static Subject instance() {
        IpChange ipChange = $ipChange;
        // Holder.INSTANCE is built when Holder is first initialized, on the first call here, and
        // JVM class initialization creates it only once.
        return ipChange != null ? (Subject) ipChange.ipc$dispatch("instance.()Lcom/taobao/network/lifecycle/Subject;", new Object[0]) : Holder.INSTANCE;
    }

    public static class Holder {
        public static transient IpChange $ipChange;
        private static final Subject INSTANCE = new Subject();

        private Holder() {
        }
    }
}
