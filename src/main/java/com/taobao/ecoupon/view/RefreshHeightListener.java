/*
 * Animates the refresh view's height: each integer value is written into the view's shared
 * layoutParams, which are then set again so the view lays out at the new height.
 */
package com.taobao.ecoupon.view;

import android.animation.ValueAnimator;

class RefreshHeightListener implements ValueAnimator.AnimatorUpdateListener {
    final HomeRefreshView refreshView;

    RefreshHeightListener(HomeRefreshView refreshView) {
        this.refreshView = refreshView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int height = (Integer) animation.getAnimatedValue();
        this.refreshView.layoutParams.height = height;
        this.refreshView.setLayoutParams(this.refreshView.layoutParams);
    }
}
