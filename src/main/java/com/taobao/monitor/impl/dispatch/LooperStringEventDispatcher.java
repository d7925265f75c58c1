/*
 * dispatchLooper wraps a Looper and a message string in a LooperStringTask, which passes both
 * unchanged to the onLooper method of the listeners.
 */
package com.taobao.monitor.impl.dispatch;

import android.os.Looper;

public class LooperStringEventDispatcher extends EventDispatcher<LooperStringEventDispatcher.LooperStringListener> {

    public void dispatchLooper(Looper looper, String msg){
        dispatch(new LooperStringTask(this, looper, msg));
    }

    public interface LooperStringListener{
        void onLooper(Looper looper, String msg);
    }
}
