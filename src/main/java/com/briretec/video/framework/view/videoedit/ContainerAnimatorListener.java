/*
 * Finishes the container panel's delete animation. When the animation ends normally, the current
 * sticker is removed from stickerPanel; when it is cancelled, the sticker stays. Both paths reset
 * container.deleteAnimator to null.
 */
package com.briretec.video.framework.view.videoedit;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class ContainerAnimatorListener extends AnimatorListenerAdapter {

    final ALHEditContainerPanel container;

    ContainerAnimatorListener(ALHEditContainerPanel container) {
        this.container = container;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        container.stickerPanel.removeCurrentSticker();
        container.deleteAnimator = null;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);
        container.deleteAnimator = null;
    }
}
