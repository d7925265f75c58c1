/*
 * Tells the question detail page that an animation has ended, running the adapter's own end
 * handling first and then the page's onAnimationFinished.
 */
package com.briretec.lights.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class QuestionDetailAnimEndListener extends AnimatorListenerAdapter {
   final LightsQuestionDetailActivity activity;
   QuestionDetailAnimEndListener(LightsQuestionDetailActivity activity){
      this.activity = activity;
   }
   @Override
   public void onAnimationEnd(Animator animation) {
      super.onAnimationEnd(animation);
      this.activity.onAnimationFinished();
   }
}
