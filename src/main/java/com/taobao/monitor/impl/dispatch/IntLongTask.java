/*
 * Event task holding a visible position and a time, both captured at construction. dispatch hands
 * them, position first and then time, to onValue of the IntLongListener it is given.
 */
package com.taobao.monitor.impl.dispatch;

class IntLongTask implements EventDispatcher.EventTask<IntLongDispatcher.IntLongListener> {
    final IntLongDispatcher owner;
    final int visiblePosition;
    final long time;

    IntLongTask(IntLongDispatcher owner, int visiblePosition, long time) {
        this.owner = owner;
        this.visiblePosition = visiblePosition;
        this.time = time;
    }

    @Override
    public void dispatch(IntLongDispatcher.IntLongListener listener) {
        listener.onValue(visiblePosition,time);
    }
}
