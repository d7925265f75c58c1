package com.taobao.alijk.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Takes the state bar out once it has slid away; onNewIntent shows it again.
 */
class HideStateBarListener extends AnimatorListenerAdapter {
    final ConsultDetailActivity activity;

    HideStateBarListener(ConsultDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.stateBar.setVisibility(View.GONE);
    }
}
