/*
 * Event task created by KeyMotionEventDispatcher.dispatchMotion. It keeps the activity, a
 * reference to the MotionEvent and the time, and dispatch forwards them in that order to onMotion
 * of the given KeyMotionListener.
 */
package com.taobao.monitor.impl.dispatch;

import android.app.Activity;
import android.view.MotionEvent;

class MotionEventTask implements EventDispatcher.EventTask<KeyMotionEventDispatcher.KeyMotionListener> {
    final KeyMotionEventDispatcher owner;
    final Activity activity;
    final MotionEvent event;
    final long time;

    MotionEventTask(KeyMotionEventDispatcher owner, Activity activity , MotionEvent event, long time) {
        this.owner = owner;
        this.activity = activity;
        this.event = event;
        this.time = time;
    }

    @Override
    public void dispatch(KeyMotionEventDispatcher.KeyMotionListener listener) {
        listener.onMotion(activity,event,time);
    }
}
