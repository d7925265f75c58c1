/*
 * Per-frame fade and slide for toolbar panels. Mode 2 fades the shadow and target view and slides
 * the target; any other mode fades and slides the list view. Alpha always rises with the fraction.
 * show only picks the slide direction: distance 100 at fraction 0.5 gives 50, or -50 when show is
 * false.
 */
package com.briretec.video.framework.view;

import android.animation.ValueAnimator;
import android.view.View;

class ToolBarFadeListener implements ValueAnimator.AnimatorUpdateListener {
    final ALHToolBar toolBar;
    final int mode;
    final View target;
    final boolean show;
    final float distance;

    ToolBarFadeListener(ALHToolBar toolBar, int mode, View target, boolean show, float distance) {
        this.toolBar = toolBar;
        this.mode = mode;
        this.target = target;
        this.show = show;
        this.distance = distance;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float frac = animation.getAnimatedFraction();
        if (mode == 2) {
            toolBar.shadowView.setAlpha(frac);
            target.setAlpha(frac);
            target.setTranslationY((show ? distance : -distance) * frac);
        } else {
            toolBar.listView.setAlpha(frac);
            toolBar.listView.setTranslationY((show ? distance : -distance) * frac);
        }
    }
}
