/*
 * Moves one floating kudos image frame by frame. The image goes to the animator's current PointF
 * and fades linearly from startAlpha to zero as the animated fraction rises.
 */
package com.briretec.client.livebase.view;

import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.widget.ImageView;

class KudosAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final LiveKudosView kudosView;
    final ImageView imageView;
    final float startAlpha;

    KudosAnimatorUpdateListener(LiveKudosView kudosView, ImageView imageView, float startAlpha) {
        this.kudosView = kudosView;
        this.imageView = imageView;
        this.startAlpha = startAlpha;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce PointF values, or this cast fails.
        PointF pointF = (PointF) animation.getAnimatedValue();
        imageView.setX(pointF.x);
        imageView.setY(pointF.y);
        float percent = animation.getAnimatedFraction();
        // Example: with startAlpha 0.6 and fraction 0.5, alpha is 0.3; it reaches 0 at fraction 1.
        imageView.setAlpha(startAlpha * (1 - percent));
    }
}
