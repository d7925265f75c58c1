/*
 * dispatchValue packs a visible position and a time into an IntLongTask, which passes both to the
 * onValue method of the listeners.
 */
package com.taobao.monitor.impl.dispatch;

public class IntLongDispatcher extends EventDispatcher<IntLongDispatcher.IntLongListener> {

    public void dispatchValue(int visiblePosition, long time){
        dispatch(new IntLongTask(this,visiblePosition,time));
    }

    public interface IntLongListener{
        void onValue(int visiblePosition, long time);
    }
}
