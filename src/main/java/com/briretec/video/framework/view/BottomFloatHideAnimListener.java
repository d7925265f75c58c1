package com.briretec.video.framework.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Animator listener that fires after the hide animation completes.
 *
 * Sets the host view's visibility to GONE and notifies the callback.
 */
class BottomFloatHideAnimListener extends AnimatorListenerAdapter {
  final ALHBottomFloatLayoutView floatLayout;

  BottomFloatHideAnimListener(ALHBottomFloatLayoutView view) {
    this.floatLayout = view;
  }

  /**
   * Called when the hide animation ends.
   * Sets visibility to GONE and notifies the callback that the layout is hidden.
   */
  @Override
  public void onAnimationEnd(Animator animator) {
    super.onAnimationEnd(animator);
    // 8 is View.GONE. It is set before onHidden, so the callback sees the layout already hidden
    // and taking no space.
    this.floatLayout.setVisibility(8);
    if(this.floatLayout.callback != null) {
      this.floatLayout.callback.onHidden();
    }
  }
}
