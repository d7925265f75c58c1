/*
 * Removes one page listener from a ClientListenerDispatcher's list when run on the handler thread.
 */
package com.taobao.cache.dispatch;

import com.taobao.lifecycle.PageEventListener;

class RemoveClientListenerTask implements Runnable {

    final ClientListenerDispatcher dispatcher;
    final PageEventListener listener;

    RemoveClientListenerTask(ClientListenerDispatcher dispatcher,
            PageEventListener listener) {
        this.dispatcher = dispatcher;
        this.listener = listener;
    }

    @Override
    public void run() {
        // An absent listener leaves the list unchanged; the add task keeps duplicates out.
        dispatcher.listeners.remove(listener);
    }
}
