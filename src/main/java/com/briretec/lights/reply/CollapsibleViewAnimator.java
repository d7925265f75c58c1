/*
 * Slides a container vertically to expand or collapse it and keeps an optional arrow icon's
 * selected state in step. The slide distance is the container's measured height. While that height
 * is still 0, show and hide defer to a one-shot pre-draw listener that measures it and then opens
 * or closes according to the expanded flag. End-of-animation listeners mark the arrow selected
 * after opening and hide the container after closing.
 */
package com.briretec.lights.reply;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class CollapsibleViewAnimator {
    ViewGroup container;
    ImageView arrowView;
    /**
     * Read and flipped only by the pre-draw listener, which opens while this is true and closes
     * while it is false; it starts true, so the first measured pass opens.
     */
    boolean expanded = true;
    /**
     * Zero means not yet measured; the next pre-draw sets it from the container's measured height.
     */
    int height;
    private ObjectAnimator showAnimator;
    private ObjectAnimator hideAnimator;

    public CollapsibleViewAnimator(ViewGroup container, ImageView arrowView) {
        super();
        this.container = container;
        this.arrowView = arrowView;
    }

    public void attachPreDrawListener() {
        this.container.getViewTreeObserver().addOnPreDrawListener(new PreDrawHeightListener(this));
    }

    public void show() {
        this.container.setVisibility(View.VISIBLE);
        // Visibility is set first so the pending pre-draw pass can measure a nonzero height.
        if (this.height == 0) {
            this.attachPreDrawListener();
        } else {
            this.animateOpen();
        }
    }

    final void animateOpen() {
        // Moves from one full height above the resting position down to 0. For example, a height
        // of 240 animates translationY from -240 to 0 over 300 ms.
        this.showAnimator = ObjectAnimator.ofFloat(this.container, "translationY", new float[]{-this.height, 0.0f});
        this.showAnimator.setDuration(300);
        this.showAnimator.start();
        this.showAnimator.addListener(new ExpandEndListener(this));
    }

    public void hide() {
        if (this.height == 0) {
            this.attachPreDrawListener();
        } else {
            this.animateClose();
        }
    }

    public void reset() {
        // Parks the container at the fully collapsed offset without animating; the expanded flag
        // is not changed.
        this.container.setTranslationY(-this.height);
        this.container.setVisibility(View.GONE);
        if (arrowView != null) {
            this.arrowView.setSelected(false);
        }
    }

    public void cancelAnimations() {
        if (this.showAnimator != null) {
            // Listeners are removed before cancel because cancelling still fires onAnimationEnd,
            // which would otherwise hide the container or change the arrow.
            this.showAnimator.removeAllListeners();
            this.showAnimator.cancel();
        }

        if (this.hideAnimator != null) {
            this.hideAnimator.removeAllListeners();
            this.hideAnimator.cancel();
        }
    }

    final void animateClose() {
        this.hideAnimator = ObjectAnimator.ofFloat(this.container, "translationY", new float[]{0.0f, -this.height});
        this.hideAnimator.setDuration(300);
        this.hideAnimator.start();
        this.hideAnimator.addListener(new CollapseEndListener(this));
    }
}
