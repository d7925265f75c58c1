/*
 * dispatchInt wraps an int in an IntEventTask, which hands that value to the onInt method of the
 * listeners.
 */
package com.taobao.monitor.impl.dispatch;

public class IntEventDispatcher extends EventDispatcher<IntEventDispatcher.IntEventListener> {

    public void dispatchInt(int value){
        dispatch(new IntEventTask(this,value));
    }

    public interface IntEventListener{
        void onInt(int value);
    }
}
