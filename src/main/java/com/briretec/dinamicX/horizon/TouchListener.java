/*
 * Feeds every touch event on a view to its GestureDetector so taps can be recognised.
 */
package com.briretec.dinamicX.horizon;

import android.annotation.SuppressLint;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class TouchListener implements View.OnTouchListener {

    final GestureWidget owner;
    final GestureDetector detector;

    TouchListener(GestureWidget gestureView, GestureDetector gestureDetector) {
        this.owner = gestureView;
        this.detector = gestureDetector;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(View v, MotionEvent motionEvent) {
        // Returning true claims the whole gesture, so the view keeps getting the events the
        // detector needs, and the view's own onTouchEvent is not called.
        detector.onTouchEvent(motionEvent);
        return true;
    }
}
