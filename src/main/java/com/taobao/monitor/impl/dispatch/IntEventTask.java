/*
 * Event task that captures an int at construction and passes it to onInt of the IntEventListener
 * that dispatch receives. The same value reaches every listener it is applied to.
 */
package com.taobao.monitor.impl.dispatch;

class IntEventTask implements EventDispatcher.EventTask<IntEventDispatcher.IntEventListener> {
    final IntEventDispatcher owner;
    final int value;

    IntEventTask(IntEventDispatcher owner, int value) {
        this.owner = owner;
        this.value = value;
    }

    @Override
    public void dispatch(IntEventDispatcher.IntEventListener listener) {
        listener.onInt(value);
    }
}
