/*
 * dispatchTargetTimed wraps a target, an int param and a time in a TargetTimedTask, which delivers
 * them to onTargetTimed of the listeners.
 */
package com.taobao.monitor.impl.dispatch;

import com.taobao.monitor.impl.data.target.TraceTarget;

public class TargetTimedDispatcher extends EventDispatcher<TargetTimedDispatcher.TargetTimedListener>{

    public void dispatchTargetTimed(TraceTarget target, int param, long time){
        dispatch(new TargetTimedTask(this,target,param,time));
    }

    public interface TargetTimedListener{
        void onTargetTimed(TraceTarget target, int param, long time);
    }
}
