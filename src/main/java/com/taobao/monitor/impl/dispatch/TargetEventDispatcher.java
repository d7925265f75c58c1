/*
 * Sends TraceTarget measurements to TargetEventListener. Each public method wraps its arguments in
 * a task, and that task chooses which listener method receives them. The mapping is: dispatchTime
 * to onStart, dispatchRate to onRate, dispatchStart to onResume, dispatchEnd to onEnd, and
 * dispatchCount to onCount. A count carries no time, unlike the other four events.
 */
package com.taobao.monitor.impl.dispatch;

import com.taobao.monitor.impl.data.target.TraceTarget;

public class TargetEventDispatcher extends EventDispatcher<TargetEventDispatcher.TargetEventListener>{

    public void dispatchTime(TraceTarget target, long time){
        dispatch(new TargetTimeTask(this,target,time));
    }

    public void dispatchRate(TraceTarget target, float rate, long time){
        dispatch(new TargetRateTask(this,target,rate,time));
    }

    public void dispatchStart(TraceTarget target, long time){
        dispatch(new TargetEndTask(this,target,time));
    }

    public void dispatchEnd(TraceTarget target, long time){
        dispatch(new TargetStartTask(this,target,time));
    }

    public void dispatchCount(TraceTarget target, int count){
        dispatch(new TargetCountTask(this,target,count));
    }

    public interface TargetEventListener{
        void onRate(TraceTarget target, float rate, long time);

        void onCount(TraceTarget target, int count);

        void onStart(TraceTarget target, long time);

        void onResume(TraceTarget target, long time);

        void onEnd(TraceTarget target, long time);
    }
}
