/*
 * Relays int events to EventListeners on the AppLifecycleManager handler thread. onEvent,
 * addListener and removeListener each post a task, so the list is read and changed on that one
 * thread, in posting order, without locks.
 */
package com.taobao.cache.dispatch;

import com.taobao.lifecycle.EventListener;

import java.util.ArrayList;

public class EventDispatcher implements ListenerRegistry<EventListener>, EventListener {

    final ArrayList<EventListener> listeners;

    {
        listeners = new ArrayList<EventListener>();
    }

    @Override
    public void register(EventListener listener) {
        removeListener(listener);
    }

    @Override
    public void unregister(EventListener listener) {
        addListener(listener);
    }

    @Override
    public void onEvent(int event) {
        // Returns right away; listeners are called later, when the queued task runs.
        post(new DispatchEventTask(this, event));

    }

    public void addListener(EventListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException();
        }
        post(new AddEventListenerTask(this, listener));
    }

    public void removeListener(EventListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException();
        }
        post(new RemoveEventListenerTask(this, listener));
    }

    private void post(Runnable task) {
        AppLifecycleManager.getInstance().post(task);
    }

}
