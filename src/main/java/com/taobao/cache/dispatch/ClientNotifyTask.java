/*
 * Carries one page event's name, type and long value to the handler thread and passes them to
 * every listener of a ClientListenerDispatcher.
 */
package com.taobao.cache.dispatch;

import com.taobao.lifecycle.PageEventListener;

class ClientNotifyTask implements Runnable {

    final ClientListenerDispatcher dispatcher;
    final String name;
    final int type;
    final long time;

    ClientNotifyTask(ClientListenerDispatcher dispatcher, String name, int type, long time) {
        this.dispatcher = dispatcher;
        this.name = name;
        this.type = type;
        this.time = time;
    }

    @Override
    public void run() {
        // A listener that adds or removes during this loop only queues a task, so the list stays
        // unchanged until the loop ends.
        for (PageEventListener list : dispatcher.listeners) {
            list.onPageEvent(name, type, time);
        }
    }
}
