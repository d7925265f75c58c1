/*
 * Event task holding a TraceTarget and a time from its constructor. dispatch passes both to the
 * onResume method of the TargetEventListener it is given, and that call is its only effect.
 */
package com.taobao.monitor.impl.dispatch;

import com.taobao.monitor.impl.data.target.TraceTarget;

class TargetEndTask implements EventDispatcher.EventTask<TargetEventDispatcher.TargetEventListener> {
    final TargetEventDispatcher owner;
    final TraceTarget target;
    final long time;

    TargetEndTask(TargetEventDispatcher owner, TraceTarget target, long time) {
        this.owner = owner;
        this.target = target;
        this.time = time;
    }

    @Override
    public void dispatch(TargetEventDispatcher.TargetEventListener listener) {
        listener.onResume(target,time);
    }
}
