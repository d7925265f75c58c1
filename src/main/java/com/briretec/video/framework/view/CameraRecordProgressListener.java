package com.briretec.video.framework.view;

import android.animation.ValueAnimator;

/**
 * ValueAnimator update listener for ALHCameraRecordButton. As the animation
 * fraction goes from 0 to 1, the ring inset is interpolated from 0 to
 * ringMargin and the button is redrawn.
 */
class CameraRecordProgressListener implements ValueAnimator.AnimatorUpdateListener {
  final ALHCameraRecordButton recordButton;

  CameraRecordProgressListener(ALHCameraRecordButton button) {
    this.recordButton = button;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator animator) {
    float fraction = animator.getAnimatedFraction();
    // Uses the interpolated fraction and truncates to int. For example, fraction 0.5 with
    // ringMargin 15 gives an inset of 7.
    this.recordButton.ringInset = (int)(fraction * (float)this.recordButton.ringMargin);
    this.recordButton.invalidate();
  }
}
