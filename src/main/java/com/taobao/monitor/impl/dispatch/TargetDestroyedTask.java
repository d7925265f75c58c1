/*
 * Event task built by TargetLifecycleDispatcher.dispatchDestroyed. It stores the target and time
 * given there, and dispatch calls onDestroyed with them on the TargetLifecycleListener it is
 * given.
 */
package com.taobao.monitor.impl.dispatch;

import com.taobao.monitor.impl.data.target.TraceTarget;

class TargetDestroyedTask implements EventDispatcher.EventTask<TargetLifecycleDispatcher.TargetLifecycleListener> {
    final TargetLifecycleDispatcher owner;
    final TraceTarget target;
    final long time;

    TargetDestroyedTask(TargetLifecycleDispatcher owner, TraceTarget target, long time) {
        this.owner = owner;
        this.target = target;
        this.time = time;
    }

    @Override
    public void dispatch(TargetLifecycleDispatcher.TargetLifecycleListener listener) {
        listener.onDestroyed(target,time);
    }
}
