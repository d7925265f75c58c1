/*
 * Fades out only the speed label at normalIndex, setting its alpha to 1 minus the animated
 * fraction.
 */
package com.briretec.video.framework.view;

import android.animation.ValueAnimator;

class SpeedViewAlphaListener implements ValueAnimator.AnimatorUpdateListener {
    final ALHSpeedView speedView;
    SpeedViewAlphaListener(ALHSpeedView view) {
        speedView = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float curFraction = animation.getAnimatedFraction();
        speedView.speedViews.get(speedView.normalIndex).setAlpha(1 - curFraction);
    }
}
