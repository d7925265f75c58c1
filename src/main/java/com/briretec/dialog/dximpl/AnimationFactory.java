/*
 * Builds the 300 ms decelerating scale-and-fade animations that pop the dialog in from its centre
 * and shrink it back out.
 */
package com.briretec.dialog.dximpl;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;

class AnimationFactory {
    public Animation createShowAnimation() {
        // Passing true makes both child animations use the set's decelerate interpolator.
        AnimationSet set = new AnimationSet(true);

        // The pivot is at 0.5 of the view's own width and height, so the view grows from 0 to full
        // size about its centre.
        Animation scale = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        Animation alpha = new AlphaAnimation(0.0f, 1.0f);

        set.setDuration(300);
        set.setInterpolator(new DecelerateInterpolator());
        set.addAnimation(scale);
        set.addAnimation(alpha);
        return set;
    }
    public Animation createHideAnimation() {
        AnimationSet set = new AnimationSet(true);

        // The reverse of the show animation: the view shrinks to zero about its centre while
        // fading out.
        Animation scale = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        Animation alpha = new AlphaAnimation(1.0f, 0.0f);

        set.setDuration(300);
        set.setInterpolator(new DecelerateInterpolator());
        set.addAnimation(scale);
        set.addAnimation(alpha);
        return set;
    }
}
