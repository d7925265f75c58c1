/*
 * Appends one page listener to a ClientListenerDispatcher's list when run on the handler thread.
 */
package com.taobao.cache.dispatch;

import com.taobao.lifecycle.PageEventListener;

class AddClientListenerTask implements Runnable {

    final ClientListenerDispatcher dispatcher;
    final PageEventListener listener;

    AddClientListenerTask(ClientListenerDispatcher dispatcher,
            PageEventListener listener) {
        this.dispatcher = dispatcher;
        this.listener = listener;
    }

    @Override
    public void run() {
        // The contains check stops a second add from making the listener hear each event twice.
        if (!dispatcher.listeners.contains(listener)) {
            dispatcher.listeners.add(listener);
        }
    }
}
