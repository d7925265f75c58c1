/*
 * Event task built by TargetEventDispatcher.dispatchRate. It keeps the target, the float rate and
 * the time, and dispatch forwards them unchanged to onRate of the TargetEventListener it receives.
 */
package com.taobao.monitor.impl.dispatch;

import com.taobao.monitor.impl.data.target.TraceTarget;

class TargetRateTask implements EventDispatcher.EventTask<TargetEventDispatcher.TargetEventListener> {
    final TargetEventDispatcher owner;
    final TraceTarget target;
    final float rate;
    final long time;

    TargetRateTask(TargetEventDispatcher owner, TraceTarget target, float rate, long time) {
        this.owner = owner;
        this.target = target;
        this.rate = rate;
        this.time = time;
    }

    @Override
    public void dispatch(TargetEventDispatcher.TargetEventListener listener) {
        listener.onRate(target,rate,time);
    }
}
