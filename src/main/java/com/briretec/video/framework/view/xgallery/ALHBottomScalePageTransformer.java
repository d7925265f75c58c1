/*
 * Scales each ViewPager page about its centre by an amount that depends on how far the page sits
 * from the current position.
 */
package com.briretec.video.framework.view.xgallery;

import android.os.Build;
import android.view.View;

/** 缩放动画 */
public class ALHBottomScalePageTransformer extends ALHBasePageTransformer {

  private float scale;

  public ALHBottomScalePageTransformer(float scale) {
    this.scale = scale;
  }

  @Override
  public void transformPage(View page, float position) {
    position = Math.max(-1f, position);
    position = Math.min(1f, position);
    // With the position clamped to [-1, 1], the scale is 1 + (scale - 1)(1 - |p|); for scale 0.8,
    // the centred page (p = 0) gets 0.8, a page at p = 0.5 gets 0.9, and pages at or beyond ±1
    // stay at full size 1.
    float scaleValue = 1 + (scale -1) * (1 - Math.abs(position));

    float pivotX = page.getWidth() / 2f;
    float pivotY = page.getHeight() / 2f;

    page.setPivotX(pivotX);
    page.setPivotY(pivotY);

    page.setScaleX(scaleValue);
    page.setScaleY(scaleValue);

    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
      page.getParent().requestLayout();
    }
  }
}
