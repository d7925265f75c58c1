/*
 * Moves the SwipeMenuLayout's content horizontally to each animated value. The animator must
 * produce Integer values, as ValueAnimator.ofInt does, or the cast fails.
 */
package com.taobao.alijk.view;

import android.animation.ValueAnimator;

class SwipeMenuAnimationUpdater implements ValueAnimator.AnimatorUpdateListener {
    final SwipeMenuLayout layout;

    SwipeMenuAnimationUpdater(SwipeMenuLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int currentValue = ((Integer) animation.getAnimatedValue()).intValue();
        this.layout.scrollTo(currentValue, 0);
    }
}
