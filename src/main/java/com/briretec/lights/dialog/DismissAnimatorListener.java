/*
 * Dismisses a ServiceRecommendCard when the animation it listens to ends. ServiceRecommendCard
 * attaches it to the animation that moves the card to a plugin, so the dialog closes only after
 * the card has shrunk away.
 */
package com.briretec.lights.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class DismissAnimatorListener extends AnimatorListenerAdapter {
    final ServiceRecommendCard card;

    DismissAnimatorListener(ServiceRecommendCard card) {
        this.card = card;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        this.card.dismiss();
    }
}
