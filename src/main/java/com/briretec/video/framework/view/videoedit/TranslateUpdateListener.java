/*
 * Moves a view vertically in step with an animator using translationY = startY + fraction *
 * distance; startY 100 and distance -100 give 50 at the halfway fraction.
 */
package com.briretec.video.framework.view.videoedit;

import android.animation.ValueAnimator;
import android.view.View;

class TranslateUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final ALHAbsVideoEditPanel panel;
    final View view;
    final float startY, distance;

    TranslateUpdateListener(ALHAbsVideoEditPanel panel, View view, float startY, float distance) {
        this.panel = panel;
        this.view = view;
        this.startY = startY;
        this.distance = distance;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float fraction = animation.getAnimatedFraction();
        view.setTranslationY(startY + fraction * distance);
    }
}
