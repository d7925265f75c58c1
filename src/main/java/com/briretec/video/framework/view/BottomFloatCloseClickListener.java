package com.briretec.video.framework.view;

import android.view.View;

/**
 * Click listener for ALHBottomFloatLayoutView.
 *
 * When triggered, invokes hideWithAnimation() to play the hide animation.
 */
class BottomFloatCloseClickListener implements View.OnClickListener {
  final ALHBottomFloatLayoutView floatLayout;

  BottomFloatCloseClickListener(ALHBottomFloatLayoutView view) {
    this.floatLayout = view;
  }

  @Override
  public void onClick(View view) {
    // The clicked view is ignored, so any view given this listener closes the layout.
    this.floatLayout.hideWithAnimation();
  }
}
