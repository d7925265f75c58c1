/*
 * Implementers are told about host destroy, resume and pause; the order of calls is set by whoever
 * invokes them.
 */
package com.taobao.alijk.adapter.consult;

/**
 * onDestroy/onResume/onPause方法的回调
 */
public interface LifecycleCallbacks {
    public abstract void onDestroy();

    public abstract void onResume();

    public abstract void onPause();
}
