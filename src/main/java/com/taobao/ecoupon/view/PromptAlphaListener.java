/*
 * Animator update listener that passes each animated float value to the floating prompt's
 * updateAlpha.
 */
package com.taobao.ecoupon.view;

import android.animation.ValueAnimator;

class PromptAlphaListener implements ValueAnimator.AnimatorUpdateListener {
    final OrderPromptFloatingView view;

    PromptAlphaListener(OrderPromptFloatingView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        Float fraction = (Float) animation.getAnimatedValue();
        // A null animated value is skipped rather than unboxed.
        if (null != fraction) {
            view.updateAlpha(fraction);
        }

    }
}
