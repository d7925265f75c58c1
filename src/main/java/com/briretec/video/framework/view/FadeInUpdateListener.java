/*
 * Fades in every speed label together by setting each label's alpha to the animator's fraction,
 * from 0 to 1.
 */
package com.briretec.video.framework.view;

import android.animation.ValueAnimator;
import android.widget.TextView;

class FadeInUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final SpeedViewSwitchEndListener owner;

    FadeInUpdateListener(SpeedViewSwitchEndListener listener) {
        owner = listener;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float curFraction = animation.getAnimatedFraction();
        for (TextView speedView : owner.speedView.speedViews) {
            speedView.setAlpha(curFraction);
        }
    }
}
