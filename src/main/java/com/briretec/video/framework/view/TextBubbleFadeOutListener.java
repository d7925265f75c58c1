/*
 * Sets the bubble's alpha to one minus the animator's interpolated fraction on each frame, so
 * fraction 0.25 gives alpha 0.75.
 */
package com.briretec.video.framework.view;

import android.animation.ValueAnimator;

class TextBubbleFadeOutListener implements ValueAnimator.AnimatorUpdateListener {
   final ALHCommonTextBubble bubble;

   TextBubbleFadeOutListener(ALHCommonTextBubble bubble) {
      this.bubble = bubble;
   }

   public void onAnimationUpdate(ValueAnimator animator) {
      float fraction = animator.getAnimatedFraction();
      this.bubble.setAlpha(1.0F - fraction);
   }
}
