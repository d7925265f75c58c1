/*
 * Event task built by TargetLifecycleDispatcher.dispatchCreated. It captures a target, the params
 * map and the time, then hands all three to onCreated. The map is kept by reference, so any later
 * change to it is visible to the listeners that read it.
 */
package com.taobao.monitor.impl.dispatch;

import com.taobao.monitor.impl.data.target.TraceTarget;

import java.util.Map;

class TargetCreatedTask implements EventDispatcher.EventTask<TargetLifecycleDispatcher.TargetLifecycleListener> {
    final TargetLifecycleDispatcher owner;
    final TraceTarget target;
    final Map params;
    final long time;

    TargetCreatedTask(TargetLifecycleDispatcher owner, TraceTarget target, Map params, long time) {
        this.owner = owner;
        this.target = target;
        this.params = params;
        this.time = time;
    }

    @Override
    public void dispatch(TargetLifecycleDispatcher.TargetLifecycleListener listener) {
        listener.onCreated(target, params, time);
    }
}
