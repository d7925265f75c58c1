package com.taobao.ecoupon.fragment;

import com.taobao.ecoupon.view.Refreshable;

/**
 * baseFragment触发加载事件
 *
 */
class HomeBaseLoadingCallback implements Refreshable {

    final HomeBaseFragment host;
    HomeBaseLoadingCallback(HomeBaseFragment host) {
        this.host = host;
    }

    /**
     * Both calls forward to the host's coordinatorLayout, so it must be set before use.
     */
    @Override
    public boolean isEnabled() {
        return host.coordinatorLayout.isEnabled();
    }

    @Override
    public void onTrigger() {
        host.coordinatorLayout.onTrigger();
    }
}
