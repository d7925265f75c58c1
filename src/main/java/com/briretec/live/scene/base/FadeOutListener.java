/*
 * Finishes the fade-out of the loading background.
 */
package com.briretec.live.scene.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class FadeOutListener extends AnimatorListenerAdapter {
    final BaseLiveScene scene;
    FadeOutListener(BaseLiveScene scene){
        this.scene = scene;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // Alpha is reset to 1 before hiding, so the next time the view is shown it starts fully
        // opaque and not at the faded value.
        scene.loadingBg.setAlpha(1f);
        scene.loadingBg.setVisibility(View.GONE);
    }
}
