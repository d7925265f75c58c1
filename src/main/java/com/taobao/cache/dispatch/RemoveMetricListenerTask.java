/*
 * Removes one frame listener from a MetricListenerDispatcher's list when run on the handler
 * thread.
 */
package com.taobao.cache.dispatch;

import com.taobao.lifecycle.FrameListener;

class RemoveMetricListenerTask implements Runnable {

    final MetricListenerDispatcher dispatcher;
    final FrameListener listener;

    RemoveMetricListenerTask(MetricListenerDispatcher dispatcher, FrameListener listener) {
        this.dispatcher = dispatcher;
        this.listener = listener;
    }

    @Override
    public void run() {
        // A listener that isn't present leaves the list unchanged; duplicates never exist.
        dispatcher.listeners.remove(listener);
    }
}
