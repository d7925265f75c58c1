/*
 * Runs HomeNewFragment.onViewReady when executed, so the reload can be queued as a Runnable
 * instead of called directly.
 */
package com.taobao.ecoupon.fragment;

class ReloadRunnable implements Runnable {
    final HomeNewFragment fragment;
    ReloadRunnable(HomeNewFragment outerClass){
        this.fragment = outerClass;
    }
    @Override
    public void run(){
        fragment.onViewReady();
    }
}
