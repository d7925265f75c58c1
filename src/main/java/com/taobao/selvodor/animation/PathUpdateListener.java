/*
 * Moves a view along a path while a ValueAnimator runs: each frame's animated value is read as a
 * distance along the measured path, turned into an x/y point, and applied as the view's
 * translation.
 */
package com.taobao.selvodor.animation;

import android.animation.ValueAnimator;
import android.graphics.PathMeasure;
import android.view.View;

final class PathUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final PathMeasure measure;
    /**
     * Scratch buffer of two floats reused on every frame; getPosTan writes x into index 0 and y
     * into index 1.
     */
    final float[] position;
    final View target;

    PathUpdateListener(PathMeasure measure, float[] position, View target) {
        this.measure = measure;
        this.position = position;
        this.target = target;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Float values, here distances along the path; any other value
        // type makes this cast throw.
        float value = (Float) animation.getAnimatedValue();
        measure.getPosTan(value, position, null);
        target.setTranslationX(position[0]);
        target.setTranslationY(position[1]);
    }
}
