/*
 * Runs the host's login-state update once, after the container's first global layout, then
 * unregisters itself so later layouts don't repeat the update.
 */
package com.taobao.ecoupon.fragment;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * 工作台布局事件
 *
 */
class BaseHomeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final BaseHomeFragment host;
    final ViewGroup container;

    BaseHomeLayoutListener(BaseHomeFragment host, ViewGroup container) {
        this.host = host;
        this.container = container;
    }

    @Override
    public void onGlobalLayout() {
        host.updateLoginState();
        container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
