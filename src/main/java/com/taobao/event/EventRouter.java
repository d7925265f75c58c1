/*
 * Singleton that holds one EventMarker delegate behind a read-write lock; the first non-null
 * delegate passed to setDelegate is kept.
 */
package com.taobao.event;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class EventRouter implements EventMarker {

    private Lock readLock;
    private Lock writeLock;

    private EventMarker delegate;

    private EventRouter() {
        ReadWriteLock lock = new ReentrantReadWriteLock();
        readLock = lock.readLock();
        writeLock = lock.writeLock();
    }

    public static EventRouter getInstance() {
        return EventRouterHolder.INSTANCE;
    }

    /**
     * The write lock makes the check-and-set atomic, so two racing callers cannot both install a
     * delegate.
     */
    public void setDelegate(EventMarker eventMarker) {
        writeLock.lock();
        try {
            if (delegate == null) {
                delegate = eventMarker;
            }
        } finally {
            writeLock.unlock();
        }
    }

    /**
     * Holder class gives lazy, thread-safe creation on the first getInstance call.
     */
    private static final class EventRouterHolder {
        private static final EventRouter INSTANCE = new EventRouter();
    }

}
