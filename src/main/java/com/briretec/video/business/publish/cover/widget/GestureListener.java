/*
 * Turns taps and drags on the thumbnail strip into slide bar moves. The slide bar then reports
 * progress, which seeks the preview.
 */
package com.briretec.video.business.publish.cover.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * A tap or drag on the thumbnail strip moves the slide bar there.
 */
class GestureListener extends GestureDetector.SimpleOnGestureListener {
    final PickCoverView view;

    GestureListener(PickCoverView view) {
        this.view = view;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning true on down is what lets GestureDetector deliver the later tap and scroll
        // events of the same gesture.
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // getRawX is a screen coordinate, so subtracting half the bar's width puts the bar's
        // centre under the finger.
        view.slideBar.slideTo(e.getRawX() - view.slideBar.getWidth() / 2f);
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // e2 is the current finger position, so the bar follows the drag and does not move by the
        // summed distanceX.
        view.slideBar.slideTo(e2.getRawX() - view.slideBar.getWidth() / 2f);
        return true;
    }
}
