/*
 * When the animation it listens to ends, sets the owning ChatBoxSayHelloComponent's clickable
 * field to true.
 */
package com.briretec.live.consult.component;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class OwnerReadyAnimatorListener extends AnimatorListenerAdapter {
    final ChatBoxSayHelloComponent owner;

    OwnerReadyAnimatorListener(ChatBoxSayHelloComponent chatBoxSayHelloComponent) {
        this.owner = chatBoxSayHelloComponent;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        owner.clickable = true;
    }
}
