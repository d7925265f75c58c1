/*
 * Chains the next step of the floating prompt animation when an animation ends. With expand set it
 * calls animateExpand(true, true); otherwise it sets the fold and expand layouts transparent and
 * calls animateExpand(true, false).
 */
package com.taobao.ecoupon.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class PromptExpandEndListener extends AnimatorListenerAdapter {
    final OrderPromptFloatingView view;
    final boolean expand;

    PromptExpandEndListener(OrderPromptFloatingView view, boolean expand) {
        this.view = view;
        this.expand = expand;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (expand) {
            this.view.animateExpand(true, true);
        } else {
            view.foldLayout.setAlpha(1.0F);
            view.foldLayout.setAlpha(0.0F);
            view.expandLayout.setAlpha(0.0F);
            this.view.animateExpand(true, false);
        }

    }
}
