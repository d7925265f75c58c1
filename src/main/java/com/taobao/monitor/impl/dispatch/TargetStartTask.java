/*
 * Event task holding a TraceTarget and a time set in its constructor. dispatch forwards them to
 * onEnd of the TargetEventListener it is given and does nothing else.
 */
package com.taobao.monitor.impl.dispatch;

import com.taobao.monitor.impl.data.target.TraceTarget;

class TargetStartTask implements EventDispatcher.EventTask<TargetEventDispatcher.TargetEventListener> {
    final TargetEventDispatcher owner;
    final TraceTarget target;
    final long time;

    TargetStartTask(TargetEventDispatcher owner, TraceTarget target, long time) {
        this.owner = owner;
        this.target = target;
        this.time = time;
    }

    @Override
    public void dispatch(TargetEventDispatcher.TargetEventListener listener) {
        listener.onEnd(target,time);
    }
}
