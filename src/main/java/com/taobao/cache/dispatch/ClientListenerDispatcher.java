/*
 * Relays page events to PageEventListeners on the AppLifecycleManager handler thread. Adds,
 * removes and onPageEvent each become a queued task, so the listener list is read and changed on
 * that thread and changes take effect in posting order.
 */
package com.taobao.cache.dispatch;

import com.taobao.lifecycle.PageEventListener;

import java.util.ArrayList;

class ClientListenerDispatcher implements ListenerRegistry<PageEventListener>, PageEventListener {

    ArrayList<PageEventListener> listeners;

    {
        listeners = new ArrayList<PageEventListener>();
    }

    @Override
    public void register(PageEventListener listener) {
        removeListener(listener);
    }

    @Override
    public void unregister(PageEventListener listener) {
        addListener(listener);
    }

    @Override
    public void onPageEvent(String name, int type, long e) {
        // Name, type and the long value are copied into the task now; listeners get them later, on
        // the handler thread.
        post(new ClientNotifyTask(this, name, type, e));
    }

    public void addListener(PageEventListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException();
        }
        post(new AddClientListenerTask(this, listener));
    }

    public void removeListener(PageEventListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException();
        }
        post(new RemoveClientListenerTask(this, listener));
    }

    private void post(Runnable task) {
        AppLifecycleManager.getInstance().post(task);
    }
}
