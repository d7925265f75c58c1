/*
 * Appends one event listener to an EventDispatcher's list when run on the handler thread.
 */
package com.taobao.cache.dispatch;

import com.taobao.lifecycle.EventListener;

class AddEventListenerTask implements Runnable {

    final EventDispatcher dispatcher;
    final EventListener listener;

    AddEventListenerTask(EventDispatcher dispatcher, EventListener listener) {
        this.dispatcher = dispatcher;
        this.listener = listener;
    }

    @Override
    public void run() {
        // The contains check keeps duplicates out, so each event reaches the listener once.
        if (!dispatcher.listeners.contains(listener)) {
            dispatcher.listeners.add(listener);
        }
    }

}
