/*
 * Fades in the speed label at normalIndex by setting its alpha to the animator's fraction, rising
 * from 0 to 1.
 */
package com.briretec.video.framework.view;

import android.animation.ValueAnimator;

class FadeInTextListener implements ValueAnimator.AnimatorUpdateListener {

    final SpeedViewChangeEndListener owner;

    FadeInTextListener(SpeedViewChangeEndListener listener) {
        owner = listener;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float curFraction = animation.getAnimatedFraction();
        owner.speedView.speedViews.get(owner.speedView.normalIndex).setAlpha(curFraction);
    }
}
