/*
 * Reports the lifecycle of a TraceTarget. Created, visible, hidden and destroyed each have a
 * dispatch method that wraps its arguments in its own task, and that task calls the listener
 * method of the same name. Only creation carries the params map; the other three pass just the
 * target and a time.
 */
package com.taobao.monitor.impl.dispatch;

import com.taobao.monitor.impl.data.target.TraceTarget;

import java.util.Map;

public class TargetLifecycleDispatcher extends EventDispatcher<TargetLifecycleDispatcher.TargetLifecycleListener> {

    public void dispatchCreated(TraceTarget target, Map<String, Object> params, long time){
        dispatch(new TargetCreatedTask(this,target,params,time));
    }

    public void dispatchVisible(TraceTarget target, long time){
        dispatch(new TargetVisibleTask(this,target,time));
    }

    public void dispatchHidden(TraceTarget target, long time){
        dispatch(new TargetHiddenTask(this,target,time));
    }

    public void dispatchDestroyed(TraceTarget target, long time){
        dispatch(new TargetDestroyedTask(this,target,time));
    }

    public interface TargetLifecycleListener{
        void onCreated(TraceTarget target, Map<String, Object> params, long time);

        void onVisible(TraceTarget target, long time);

        void onHidden(TraceTarget target, long time);

        void onDestroyed(TraceTarget target, long time);
    }
}
