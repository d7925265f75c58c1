/*
 * Removes one event listener from an EventDispatcher's list when run on the handler thread.
 */
package com.taobao.cache.dispatch;

import com.taobao.lifecycle.EventListener;

class RemoveEventListenerTask implements Runnable {

    final EventDispatcher dispatcher;
    final EventListener listener;

    RemoveEventListenerTask(EventDispatcher dispatcher,
            EventListener listener) {
        this.dispatcher = dispatcher;
        this.listener = listener;
    }

    @Override
    public void run() {
        // A listener that isn't present leaves the list unchanged.
        dispatcher.listeners.remove(listener);
    }

}
