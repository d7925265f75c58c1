/*
 * Event task built by TargetEventDispatcher.dispatchCount. It captures a TraceTarget and an int
 * count, and dispatch passes both to onCount of the TargetEventListener it is given.
 */
package com.taobao.monitor.impl.dispatch;

import com.taobao.monitor.impl.data.target.TraceTarget;

class TargetCountTask implements EventDispatcher.EventTask<TargetEventDispatcher.TargetEventListener> {
    final TargetEventDispatcher owner;
    final TraceTarget target;
    final int count;

    TargetCountTask(TargetEventDispatcher owner, TraceTarget target, int count) {
        this.owner = owner;
        this.target = target;
        this.count = count;
    }

    @Override
    public void dispatch(TargetEventDispatcher.TargetEventListener listener) {
        listener.onCount(target,count);
    }
}
