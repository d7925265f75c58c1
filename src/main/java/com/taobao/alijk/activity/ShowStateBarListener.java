/*
 * Makes the activity's state bar visible as soon as the animation starts, so the bar can be seen
 * during the whole slide-in and not only once it ends.
 */
package com.taobao.alijk.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Puts the state bar back before it slides in.
 */
class ShowStateBarListener extends AnimatorListenerAdapter {
    final ConsultDetailActivity activity;

    ShowStateBarListener(ConsultDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        activity.stateBar.setVisibility(View.VISIBLE);
    }
}
