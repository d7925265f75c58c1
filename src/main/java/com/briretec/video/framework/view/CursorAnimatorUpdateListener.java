/*
 * Drives the cross-fade between two tabs of an ALHScrollableTabBarWithCursor while a value
 * animation runs, reading the animated fraction on each frame and splitting it between fromTab and
 * toTab.
 */
package com.briretec.video.framework.view;

import android.animation.ValueAnimator;

 class CursorAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final ALHScrollableTabBarWithCursor cursorView;

     CursorAnimatorUpdateListener(ALHScrollableTabBarWithCursor cursorView) {
        this.cursorView = cursorView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {

        // The cast means the animator must produce Float values; an animator yielding Integer
        // would throw ClassCastException here.
        float progress = (Float) animation.getAnimatedValue();

        if (cursorView.toTab != null) {
            // fromTab gets the complement, so the two progress values sum to 1; at 0.25, fromTab
            // shows 0.75 and toTab 0.25.
            cursorView.fromTab.setProgress(1 - progress);
        }

        if (cursorView.toTab != null) {
            cursorView.toTab.setProgress(progress);
        }

    }

}
