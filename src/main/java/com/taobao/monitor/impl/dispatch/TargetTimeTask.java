/*
 * Event task holding a TraceTarget and a time set in its constructor. dispatch passes both to
 * onStart of the TargetEventListener it receives, with no other effect.
 */
package com.taobao.monitor.impl.dispatch;

import com.taobao.monitor.impl.data.target.TraceTarget;

class TargetTimeTask implements EventDispatcher.EventTask<TargetEventDispatcher.TargetEventListener> {
    final TargetEventDispatcher owner;
    final TraceTarget target;
    final long time;

    TargetTimeTask(TargetEventDispatcher owner, TraceTarget target, long time) {
        this.owner = owner;
        this.target = target;
        this.time = time;
    }

    @Override
    public void dispatch(TargetEventDispatcher.TargetEventListener listener) {
        listener.onStart(target,time);
    }
}
