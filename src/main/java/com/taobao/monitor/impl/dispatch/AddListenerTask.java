/*
 * When run, adds the listener to its owner dispatcher's listeners, skipping it if an equal entry
 * is already there, so repeated adds leave one entry.
 */
package com.taobao.monitor.impl.dispatch;

class AddListenerTask implements Runnable {
    final EventDispatcher owner;
    final Object listener;

    AddListenerTask(EventDispatcher owner, Object listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (!owner.listeners.contains(listener)){
            owner.listeners.add(listener);
        }
    }
}
