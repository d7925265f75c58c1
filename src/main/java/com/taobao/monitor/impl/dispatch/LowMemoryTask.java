/*
 * Event task with no data of its own apart from its owner. dispatch calls onMemoryLow on the
 * LowMemoryListener it is given.
 */
package com.taobao.monitor.impl.dispatch;

class LowMemoryTask implements EventDispatcher.EventTask<LowMemoryDispatcher.LowMemoryListener> {
    final LowMemoryDispatcher owner;

    LowMemoryTask(LowMemoryDispatcher owner) {
        this.owner = owner;
    }

    @Override
    public void dispatch(LowMemoryDispatcher.LowMemoryListener listener) {
        listener.onMemoryLow();
    }
}
