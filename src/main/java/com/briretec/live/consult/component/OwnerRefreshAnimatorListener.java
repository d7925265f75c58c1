/*
 * When the animation it listens to ends, calls resetState on the owning ChatBoxSayHelloComponent,
 * so the reset runs only after that animation finishes.
 */
package com.briretec.live.consult.component;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class OwnerRefreshAnimatorListener extends AnimatorListenerAdapter {
    final ChatBoxSayHelloComponent owner;

    OwnerRefreshAnimatorListener(ChatBoxSayHelloComponent chatBoxSayHelloComponent) {
        this.owner = chatBoxSayHelloComponent;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        owner.resetState();
    }
}
