/*
 * Gesture handling for ZoomImageView: it records tap state in the view's doubleTapped and
 * singleTapUp fields and closes the hosting Activity on a confirmed single tap.
 */
package com.briretec.imuikit.view;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;

class ZoomGestureListener extends GestureDetector.SimpleOnGestureListener {

    final ZoomImageView imageView;

    ZoomGestureListener(ZoomImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        // Runs for each event of the second tap; doubleTapped is set only on the up event, while
        // singleTapUp is cleared on every event.
        if (e.getAction() == MotionEvent.ACTION_UP) {
            imageView.doubleTapped = true;
        }
        imageView.singleTapUp = false;
        return false;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        imageView.singleTapUp = true;
        return false;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        imageView.singleTapUp = false;
        // GestureDetector confirms a single tap only when no second tap follows, so a double tap
        // never finishes the Activity.
        if (imageView.getContext() instanceof Activity) {
            ((Activity) imageView.getContext()).finish();
        }
        return false;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning true marks the down event as handled, which lets a caller that uses the
        // detector's result keep receiving the gesture.
        return true;
    }
}
