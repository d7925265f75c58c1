/*
 * Event task created by KeyMotionEventDispatcher.dispatchKey. It captures the activity, the
 * KeyEvent and the time, then forwards all three to onKey of the listener passed to dispatch. The
 * event is held by reference, not copied.
 */
package com.taobao.monitor.impl.dispatch;

import android.app.Activity;
import android.view.KeyEvent;

class KeyEventTask implements EventDispatcher.EventTask<KeyMotionEventDispatcher.KeyMotionListener> {
    final KeyMotionEventDispatcher owner;
    final Activity activity;
    final KeyEvent event;
    final long time;

    KeyEventTask(KeyMotionEventDispatcher owner, Activity activity, KeyEvent event, long time) {
        this.owner = owner;
        this.activity = activity;
        this.event = event;
        this.time = time;
    }

    @Override
    public void dispatch(KeyMotionEventDispatcher.KeyMotionListener listener) {
        listener.onKey(activity,event,time);
    }
}
