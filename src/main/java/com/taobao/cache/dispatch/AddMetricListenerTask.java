/*
 * Appends one frame listener to a MetricListenerDispatcher's list when run on the handler thread.
 */
package com.taobao.cache.dispatch;

import com.taobao.lifecycle.FrameListener;

class AddMetricListenerTask implements Runnable {

    final MetricListenerDispatcher dispatcher;
    final FrameListener listener;

    AddMetricListenerTask(MetricListenerDispatcher dispatcher, FrameListener listener) {
        this.dispatcher = dispatcher;
        this.listener = listener;
    }

    @Override
    public void run() {
        // The contains check keeps duplicates out, so each frame reaches the listener once.
        if (!dispatcher.listeners.contains(listener)) {
            dispatcher.listeners.add(listener);
        }
    }
}
