/*
 * When the idle view's animation ends, this listener hides the idle view and puts its alpha back
 * to 1, so the next time it is made visible it is fully opaque.
 */
package com.briretec.client.videoplay.community.controller;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class IdleAnimationListener extends AnimatorListenerAdapter {

    final CommunityIdleView idleView;

    IdleAnimationListener(CommunityIdleView idleView) {
        this.idleView = idleView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        idleView.setAlpha(1f);
        idleView.setVisibility(View.GONE);
    }
}
