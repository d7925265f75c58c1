package com.briretec.video.business.publish.cover.widget;

import android.view.MotionEvent;
import android.view.View;

/**
 * Hands the touches on the thumbnail strip to the picker's gesture detector.
 */
class TouchListener implements View.OnTouchListener {
    final PickCoverView view;

    TouchListener(PickCoverView view) {
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return view.gestureDetector != null && view.gestureDetector.onTouchEvent(event);
    }
}
