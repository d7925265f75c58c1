package com.briretec.video.framework.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Animator listener that fires after the show animation completes
 * and notifies the callback.
 */
class BottomFloatShowAnimListener extends AnimatorListenerAdapter {
  final ALHBottomFloatLayoutView floatLayout;

  BottomFloatShowAnimListener(ALHBottomFloatLayoutView view) {
    this.floatLayout = view;
  }

  /** Called when the show animation ends - notifies callback. */
  @Override
  public void onAnimationEnd(Animator animator) {
    super.onAnimationEnd(animator);
    // Animator.cancel() also ends in onAnimationEnd, so onShown fires even when the show animation
    // is cancelled.
    if(this.floatLayout.callback != null) {
      this.floatLayout.callback.onShown();
    }
  }
}
