/*
 * Runnable that, when run, removes the given listener from its owner dispatcher's listeners,
 * reversing what AddListenerTask adds.
 */
package com.taobao.monitor.impl.dispatch;

class RemoveListenerTask implements Runnable {
    final EventDispatcher owner;
    final Object listener;

    RemoveListenerTask(EventDispatcher owner, Object listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void run() {
        owner.listeners.remove(listener);
    }
}
