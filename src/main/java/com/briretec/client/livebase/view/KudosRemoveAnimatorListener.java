/*
 * Removes a kudos image from the kudos view's container when its animation ends, so finished
 * images don't pile up in the layout.
 */
package com.briretec.client.livebase.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.ImageView;

class KudosRemoveAnimatorListener extends AnimatorListenerAdapter {
    final LiveKudosView kudosView;
    final ImageView imageView;

    KudosRemoveAnimatorListener(LiveKudosView kudosView, ImageView imageView) {
        this.kudosView = kudosView;
        this.imageView = imageView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Animator also calls onAnimationEnd after cancel, so a cancelled image is removed as
        // well.
        kudosView.container.removeView(imageView);
    }
}
