/*
 * Event task that captures an int at construction and passes it to onInt2 of the IntEventListener2
 * that dispatch receives. The same value reaches every listener it is applied to.
 */
package com.taobao.monitor.impl.dispatch;

class IntEventTask2 implements EventDispatcher.EventTask<IntEventDispatcher2.IntEventListener2> {
    final IntEventDispatcher2 owner;
    final int value;

    IntEventTask2(IntEventDispatcher2 owner, int value) {
        this.owner = owner;
        this.value = value;
    }

    @Override
    public void dispatch(IntEventDispatcher2.IntEventListener2 listener) {
        listener.onInt2(value);
    }
}
