/*
 * Process-wide singleton that forwards page, global and custom events to a single EventSink
 * delegate. A read-write lock lets many threads forward events at once, while setDelegate takes
 * the write lock. Events that arrive before a delegate is set are dropped.
 */
package com.taobao.event;

import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class EventDispatcher implements EventSink {

    private Lock readLock;
    private Lock writeLock;

    private EventSink delegate;

    private EventDispatcher() {
        ReadWriteLock lock = new ReentrantReadWriteLock();
        readLock = lock.readLock();
        writeLock = lock.writeLock();
    }

    public static EventDispatcher getInstance() {
        return EventDispatcherHolder.INSTANCE;
    }

    /**
     * The first call made while the slot is empty decides the delegate; once a non-null sink is
     * stored, later calls are ignored, and a null argument leaves the slot open.
     */
    public void setDelegate(EventSink eventSink) {
        writeLock.lock();
        try {
            if (delegate == null) {
                delegate = eventSink;
            }
        } finally {
            writeLock.unlock();
        }
    }


    @Override
    public void onEvent(String pageName, String eventId, Map<String, Object> args) {
        // The read lock lets concurrent events proceed together but waits while setDelegate holds
        // the write lock; the delegate is called while the lock is held.
        readLock.lock();
        try {
            if (delegate != null) {
                delegate.onEvent(pageName, eventId, args);
            }
        } finally {
            readLock.unlock();
        }
    }

    @Override
    public void onPageEvent(String pageName, String eventId, Map<String, Object> args) {
        readLock.lock();
        try {
            if (delegate != null) {
                delegate.onPageEvent(pageName, eventId, args);
            }
        } finally {
            readLock.unlock();
        }
    }

    @Override
    public void onGlobalEvent(String name, Map<String, Object> data) {
        readLock.lock();
        try {
            if (delegate != null) {
                delegate.onGlobalEvent(name, data);
            }
        } finally {
            readLock.unlock();
        }
    }

    @Override
    public void onCustomEvent(String pageName, String eventId, Map<String, Object> args) {
        readLock.lock();
        try {
            if (delegate != null) {
                delegate.onCustomEvent(pageName, eventId, args);
            }
        } finally {
            readLock.unlock();
        }
    }

    /**
     * Holder class gives lazy, thread-safe creation through JVM class initialization on the first
     * getInstance call.
     */
    private static final class EventDispatcherHolder {
        private static final EventDispatcher INSTANCE = new EventDispatcher();
    }
}
