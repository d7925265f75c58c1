/*
 * Scrolls the layout horizontally to each Integer animated value while keeping the vertical scroll
 * at 0, just as SwipeMenuAnimationUpdater does.
 */
package com.taobao.alijk.view;

import android.animation.ValueAnimator;

class SwipeMenuScrollUpdater implements ValueAnimator.AnimatorUpdateListener {
    final SwipeMenuLayout layout;

    SwipeMenuScrollUpdater(SwipeMenuLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        this.layout.scrollTo(((Integer) animation.getAnimatedValue()).intValue(), 0);
    }
}
