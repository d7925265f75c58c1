/*
 * Lets an object receive resume, pause and destroy calls from its owner.
 */
package com.taobao.selvodor.adapter.provider;

public interface LifeCycleListener {
    public void onResume();
    public void onPause();
    public void onDestroy();
}
