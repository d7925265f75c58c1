/*
 * Carries one frame report, a type and an int time, to the handler thread and passes it to every
 * listener of a MetricListenerDispatcher.
 */
package com.taobao.cache.dispatch;

import com.taobao.lifecycle.FrameListener;

class DispatchMetricTask implements Runnable {

    final MetricListenerDispatcher dispatcher;
    final int type;
    final int time;

    DispatchMetricTask(MetricListenerDispatcher dispatcher, int type, int time) {
        this.dispatcher = dispatcher;
        this.type = type;
        this.time = time;
    }

    @Override
    public void run() {
        // The loop takes no lock; list changes are queued behind it.
        for (FrameListener list : dispatcher.listeners) {
            list.onFrame(type, time);
        }
    }
}
