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
     * Both calls forward to the host's coordinatorLayout; without one the list refreshes itself.
     */
    @Override
    public boolean isEnabled() {
        return host.coordinatorLayout != null && host.coordinatorLayout.isEnabled();
    }

    @Override
    public void onTrigger() {
        if (host.coordinatorLayout != null) {
            host.coordinatorLayout.onTrigger();
        }
    }
}
