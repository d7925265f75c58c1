/*
 * dispatchInt2 wraps an int in an IntEventTask2, which hands that value to the onInt2 method of
 * the listeners.
 */
package com.taobao.monitor.impl.dispatch;

public class IntEventDispatcher2 extends EventDispatcher<IntEventDispatcher2.IntEventListener2> {

    public void dispatchInt2(int value){
        dispatch(new IntEventTask2(this,value));
    }

    public interface IntEventListener2{
        void onInt2(int value);
    }
}
