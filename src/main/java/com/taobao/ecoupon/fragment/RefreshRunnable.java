/*
 * Runs HomeFragment.refreshData when executed, so a refresh can be queued as a Runnable instead of
 * called directly.
 */
package com.taobao.ecoupon.fragment;

class RefreshRunnable implements Runnable {

    final HomeFragment fragment;

    RefreshRunnable(HomeFragment outerClass){
        this.fragment = outerClass;
    }
    @Override
    public void run(){
        fragment.refreshData();
    }
}
