/*
 * Relays frame reports to FrameListeners on the AppLifecycleManager handler thread. onFrame,
 * addListener and removeListener each post a task, so the list is read and changed on that one
 * thread in posting order, and a listener added first hears frames posted after it.
 */
package com.taobao.cache.dispatch;

import com.taobao.lifecycle.FrameListener;

import java.util.ArrayList;
import java.util.List;

class MetricListenerDispatcher implements ListenerRegistry<FrameListener>, FrameListener {

    final List<FrameListener> listeners;

    {
        // The list starts with room for two listeners and grows past that as needed.
        listeners = new ArrayList<FrameListener>(2);
    }

    @Override
    public void register(FrameListener listener) {
        removeListener(listener);
    }

    @Override
    public void unregister(FrameListener listener) {
        addListener(listener);
    }

    public void addListener(FrameListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException();
        }
        post(new AddMetricListenerTask(this, listener));
    }

    public void removeListener(FrameListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException();
        }
        post(new RemoveMetricListenerTask(this, listener));
    }

    @Override
    public void onFrame(int type, int time) {
        post(new DispatchMetricTask(this, type, time));
    }

    private void post(Runnable task) {
        AppLifecycleManager.getInstance().post(task);
    }
}
