/*
 * Fans events out to registered listeners. post hands delivery to HimExecutor, and dispatch calls
 * each listener in order while holding the bus lock, so adds and removes wait until that dispatch
 * ends.
 */
package com.briretec.him.event;

import com.briretec.him.convert.HimExecutor;

import java.util.ArrayList;

public class EventBus {

    public ArrayList<EventListener> listeners = new ArrayList<>();

    public synchronized void addListener(EventListener listener) {
        this.listeners.add(listener);
    }

    public synchronized void removeListener(EventListener listener) {
        this.listeners.remove(listener);
    }

    public synchronized void dispatch(EventData eventData) {
        // Listeners must not add or remove listeners inside onEvent: the lock is reentrant, so the
        // list would change mid-iteration and throw ConcurrentModificationException.
        for (EventListener listener : this.listeners) {
            listener.onEvent(eventData);
        }
    }

    public void post(EventData eventData) {
        HimExecutor.post(() -> {
            EventBus.this.handleEvent(eventData);
        });
    }

    private void handleEvent(EventData eventData) {
        dispatch(eventData);
    }

    public void clear() {
        this.listeners.clear();
    }
}
