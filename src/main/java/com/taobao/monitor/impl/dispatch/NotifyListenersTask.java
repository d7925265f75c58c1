/*
 * Runnable that applies one event task to each listener in its owner dispatcher's listeners, in
 * iteration order. Nothing here catches exceptions, so a listener that throws ends the loop.
 */
package com.taobao.monitor.impl.dispatch;

class NotifyListenersTask implements Runnable {
    final EventDispatcher owner;
    final EventDispatcher.EventTask notifier;

    NotifyListenersTask(EventDispatcher owner,
                               EventDispatcher.EventTask notifier) {
        this.owner = owner;
        this.notifier = notifier;
    }

    @Override
    public void run() {
        for (Object listener : owner.listeners){
            notifier.dispatch(listener);
        }
    }
}
