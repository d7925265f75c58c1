/*
 * Waits for a fade-out animation to end, then restores the view's alpha and hides it.
 */
package com.briretec.live.component;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class FadeOutListener extends AnimatorListenerAdapter {
    final View view;
    final LoadingComponent component;

    FadeOutListener(LoadingComponent component, View view) {
        this.component = component;
        this.view = view;
    }

    @Override
    public void onAnimationEnd( Animator animation) {
        super.onAnimationEnd(animation);
        // restore alpha so the view is fully opaque when shown again
        view.setAlpha(1);
        // GONE, unlike INVISIBLE, also frees the view's layout space until it is shown again.
        view.setVisibility(View.GONE);
    }
}
