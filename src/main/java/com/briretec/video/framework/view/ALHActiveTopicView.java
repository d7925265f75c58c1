/*
 * Animates a topic bubble: showing makes the view visible (0 is VISIBLE) and runs a 1000 ms,
 * non-repeating 0-to-1 ease-out-quint animator, whose TopicFadeUpdateListener updates the view
 * each frame, starting from alpha 0 on the initial show. createHideAnimator returns null, so there
 * is no hide animation.
 */
package com.briretec.video.framework.view;

import android.animation.ValueAnimator;
import android.content.Context;

import com.briretec.video.framework.view.active.image.ALHAbsActiveImageBubbleView;
import com.briretec.video.framework.view.anim.EaseOutQuintInterpolator;

public class ALHActiveTopicView extends ALHAbsActiveImageBubbleView {
    public ALHActiveTopicView(Context context) {
        super(context);
    }

    @Override
    protected ValueAnimator createShowAnimator(final boolean isInitial) {
        setVisibility(0);
        setAlpha(isInitial ? 0.0f : 1.0f);
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.addUpdateListener(new TopicFadeUpdateListener(this, isInitial));
        animator.setRepeatCount(0);
        animator.setInterpolator(new EaseOutQuintInterpolator());
        animator.setDuration(1000);
        return animator;
    }

    @Override
    protected ValueAnimator createHideAnimator(boolean isInitial) {
        return null;
    }
}
