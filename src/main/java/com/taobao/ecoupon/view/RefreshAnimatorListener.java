package com.taobao.ecoupon.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * When the refresh view has closed (height 0), its status text is cleared.
 */
class RefreshAnimatorListener extends AnimatorListenerAdapter {
    final HomeRefreshView refreshView;

    RefreshAnimatorListener(HomeRefreshView refreshView) {
        this.refreshView = refreshView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (refreshView.layoutParams != null && refreshView.layoutParams.height == 0) {
            refreshView.updateStatusText(0);
        }
    }
}
