/*
 * Routes input events for an Activity. dispatchKey wraps a KeyEvent in a KeyEventTask, which calls
 * onKey. dispatchMotion wraps a MotionEvent in a MotionEventTask, which calls onMotion. In both
 * cases the listener receives the same activity and time that were passed in.
 */
package com.taobao.monitor.impl.dispatch;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.MotionEvent;

public class KeyMotionEventDispatcher extends EventDispatcher<KeyMotionEventDispatcher.KeyMotionListener> {

    public void dispatchKey(Activity activity, KeyEvent event, long time){
        dispatch(new KeyEventTask(this,activity,event,time));
    }

    public void dispatchMotion(Activity activity, MotionEvent event, long time){
        dispatch(new MotionEventTask(this,activity,event,time));
    }

    public interface KeyMotionListener{
        void onKey(Activity activity, KeyEvent event, long time);

        void onMotion(Activity activity, MotionEvent event, long time);
    }
}
