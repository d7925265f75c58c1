/*
 * Fades out every speed label together by setting each label's alpha to 1 minus the animated
 * fraction.
 */
package com.briretec.video.framework.view;

import android.animation.ValueAnimator;
import android.widget.TextView;

class FadeOutUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final ALHSpeedView speedView;

    FadeOutUpdateListener(ALHSpeedView view) {
        speedView = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float curFraction = animation.getAnimatedFraction();
        for (TextView speedView : speedView.speedViews) {
            speedView.setAlpha(1 - curFraction);
        }
    }
}
