package com.briretec.video.framework.view.videoedit;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Grows a view from its starting scale by the given growth and moves it by the given deltas from
 * its starting translation, as the animation runs.
 */
class ScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final ALHAbsVideoEditPanel panel;
    final View view;
    final float fromScaleX, scaleX, fromScaleY, scaleY;
    final float transX, deltaX, transY, deltaY;

    ScaleUpdateListener(ALHAbsVideoEditPanel panel, View view, float fromScaleX, float scaleX, float fromScaleY,
                        float scaleY, float transX, float deltaX, float transY, float deltaY) {
        this.panel = panel;
        this.view = view;
        this.fromScaleX = fromScaleX;
        this.scaleX = scaleX;
        this.fromScaleY = fromScaleY;
        this.scaleY = scaleY;
        this.transX = transX;
        this.deltaX = deltaX;
        this.transY = transY;
        this.deltaY = deltaY;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float fraction = animation.getAnimatedFraction();
        view.setScaleX(fromScaleX + fraction * scaleX);
        view.setScaleY(fromScaleY + fraction * scaleY);
        view.setTranslationX(transX + fraction * deltaX);
        view.setTranslationY(transY + fraction * deltaY);
    }
}
