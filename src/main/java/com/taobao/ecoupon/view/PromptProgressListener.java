/*
 * Routes each animated float to one of two prompt setters chosen at construction: expand alpha
 * when expand is true, fold progress otherwise.
 */
package com.taobao.ecoupon.view;

import android.animation.ValueAnimator;

class PromptProgressListener implements ValueAnimator.AnimatorUpdateListener {
    final OrderPromptFloatingView view;
    final boolean expand;

    PromptProgressListener(OrderPromptFloatingView view, boolean expand) {
        this.view = view;
        this.expand = expand;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        Float fraction = (Float) animation.getAnimatedValue();
        // Null values are skipped, so neither setter sees an unboxing failure.
        if (null != fraction) {
            if (expand) {
                this.view.setExpandAlpha(fraction.floatValue());
            } else {
                this.view.setFoldProgress(fraction.floatValue());
            }

        }
    }
}
