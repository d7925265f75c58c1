/*
 * Drives a show or hide animation of the template view from the animator's play time, clamped to
 * 0..duration. Hiding mirrors that time, so 200 ms into a 1520 ms animator reads as 1320.
 */
package com.briretec.video.framework.view;

import android.animation.ValueAnimator;

import com.briretec.video.framework.util.DrawableUtils;

class ActiveTemplateAnimListener implements ValueAnimator.AnimatorUpdateListener {
   final ALHActiveTemplateView templateView;
   final boolean isShow;

   ActiveTemplateAnimListener(ALHActiveTemplateView view, boolean isShow) {
      this.templateView = view;
      this.isShow = isShow;
   }

   public void onAnimationUpdate(ValueAnimator animator) {
      long duration = animator.getDuration();
      long playTime = 0L;
      if(this.isShow) {
         playTime = Math.min(duration, Math.max(0L, animator.getCurrentPlayTime()));
      } else {
         // Hiding plays the same timeline backwards
         playTime = Math.min(duration, Math.max(0L, animator.getDuration() - animator.getCurrentPlayTime()));
      }

      // Scale, alpha and rotation each read the same playTime against their own windows (800–1100,
      // 960–1290 and 960–1520), so they start at different moments.
      float scale = DrawableUtils.progressFraction(800L, 1100L, playTime);
      this.templateView.setScaleX(scale);
      this.templateView.setScaleY(scale);
      float alpha = DrawableUtils.progressFraction(960L, 1290L, playTime);
      this.templateView.setAlpha(alpha);
      this.templateView.applyRotation(10.0F, 960L, 1520L, playTime);
   }
}
