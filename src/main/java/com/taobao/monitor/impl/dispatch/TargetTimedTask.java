/*
 * Event task capturing a TraceTarget, an int param and a time at construction. dispatch passes all
 * three, in that order, to onTargetTimed of the TargetTimedListener it is given.
 */
package com.taobao.monitor.impl.dispatch;

import com.taobao.monitor.impl.data.target.TraceTarget;

class TargetTimedTask implements EventDispatcher.EventTask<TargetTimedDispatcher.TargetTimedListener> {
    final TargetTimedDispatcher owner;
    final TraceTarget target;
    final int param;
    final long time;

    TargetTimedTask(TargetTimedDispatcher owner, TraceTarget target, int param, long time) {
        this.owner = owner;
        this.target = target;
        this.param = param;
        this.time = time;
    }

    @Override
    public void dispatch(TargetTimedDispatcher.TargetTimedListener listener) {
        listener.onTargetTimed(target,param,time);
    }
}
