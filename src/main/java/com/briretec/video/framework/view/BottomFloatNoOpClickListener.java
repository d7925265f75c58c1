package com.briretec.video.framework.view;

import android.view.View;

/**
 * Click listener for ALHBottomFloatLayoutView that does nothing on click.
 */
class BottomFloatNoOpClickListener implements View.OnClickListener {
  final ALHBottomFloatLayoutView floatLayout;

  BottomFloatNoOpClickListener(ALHBottomFloatLayoutView view) {
    this.floatLayout = view;
  }

  @Override
  public void onClick(View view) {
  }
}
