/*
 * Passes one int event to every listener of an EventDispatcher, in list order, when run on the
 * handler thread.
 */
package com.taobao.cache.dispatch;

import com.taobao.lifecycle.EventListener;

class DispatchEventTask implements Runnable {

    final EventDispatcher dispatcher;
    final int event;

    DispatchEventTask(EventDispatcher dispatcher, int event) {
        this.dispatcher = dispatcher;
        this.event = event;
    }

    @Override
    public void run() {
        // Changes queued during the loop take effect afterwards.
        for (EventListener list : dispatcher.listeners) {
            list.onEvent(event);
        }
    }

}
