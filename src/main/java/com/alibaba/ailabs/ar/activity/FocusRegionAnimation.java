/*
 * Builds one AnimatorSet that plays nine endlessly reversing animators together: an X and a Y
 * translation for each of the four corners, and an alpha fade on the tips text. startAnimations
 * makes and starts the set unless one is already running. restoreAnimations cancels it and puts
 * every view back to zero translation and full alpha. The set is the only state that changes, so
 * calling restore then start builds a fresh set from the current sizes.
 */
package com.alibaba.ailabs.ar.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The scanning hint of the AR page: the four corner icons of the focus region pulse towards its
 * centre and back, and the tips text blinks, until restored.
 */
public class FocusRegionAnimation {
    private static final long DURATION_MS = 800;
    /** Share of the half size the corners move in. */
    private static final float PULL = 0.15f;

    private final View[] corners;
    private final TextView tips;
    private final int halfWidth;
    private final int halfHeight;
    private AnimatorSet animatorSet;

    public FocusRegionAnimation(ImageView topLeft, ImageView topRight, ImageView bottomLeft, ImageView bottomRight,
                                TextView tips, int halfWidth, int halfHeight) {
        this.corners = new View[]{topLeft, topRight, bottomLeft, bottomRight};
        this.tips = tips;
        this.halfWidth = halfWidth;
        this.halfHeight = halfHeight;
    }

    public void startAnimations() {
        // A running set is left alone, so repeated starts never stack a second set of animators on
        // the same properties.
        if (animatorSet != null && animatorSet.isRunning()) {
            return;
        }
        // With halfWidth 200 and PULL 0.15, dx is 30, so the top-left corner moves 30 px right and
        // the bottom-right corner moves 30 px left before turning back.
        float dx = halfWidth * PULL;
        float dy = halfHeight * PULL;
        // x/y direction to the centre for top-left, top-right, bottom-left, bottom-right
        float[][] directions = {{1, 1}, {-1, 1}, {1, -1}, {-1, -1}};
        List<Animator> animators = new ArrayList<>();
        for (int i = 0; i < corners.length; i++) {
            // Corner i pairs with directions[i], so the corners array must keep the constructor's
            // order: top-left, top-right, bottom-left, bottom-right.
            animators.add(pulse(ObjectAnimator.ofFloat(corners[i], View.TRANSLATION_X, 0, directions[i][0] * dx)));
            animators.add(pulse(ObjectAnimator.ofFloat(corners[i], View.TRANSLATION_Y, 0, directions[i][1] * dy)));
        }
        // Alpha runs from 1 to 0.3 and back, so the tips dim but never disappear.
        animators.add(pulse(ObjectAnimator.ofFloat(tips, View.ALPHA, 1f, 0.3f)));
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(animators);
        animatorSet.start();
    }

    public void restoreAnimations() {
        if (animatorSet != null) {
            // cancel leaves each property at its current mid-animation value, which is why the
            // views are reset by hand below.
            animatorSet.cancel();
            animatorSet = null;
        }
        for (View corner : corners) {
            corner.setTranslationX(0);
            corner.setTranslationY(0);
        }
        tips.setAlpha(1f);
    }

    /**
     * REVERSE with INFINITE repeat runs each animator forward and then backward, 800 ms each way,
     * until it is cancelled.
     */
    private static ObjectAnimator pulse(ObjectAnimator animator) {
        animator.setDuration(DURATION_MS);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        return animator;
    }
}
