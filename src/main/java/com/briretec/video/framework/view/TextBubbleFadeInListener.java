/*
 * Sets the bubble's alpha to the animator's interpolated fraction on each frame, so fraction 0.25
 * gives alpha 0.25.
 */
package com.briretec.video.framework.view;

import android.animation.ValueAnimator;

class TextBubbleFadeInListener implements ValueAnimator.AnimatorUpdateListener {
   final ALHCommonTextBubble bubble;

   TextBubbleFadeInListener(ALHCommonTextBubble bubble) {
      this.bubble = bubble;
   }

   public void onAnimationUpdate(ValueAnimator animator) {
      float fraction = animator.getAnimatedFraction();
      this.bubble.setAlpha(fraction);
   }
}
