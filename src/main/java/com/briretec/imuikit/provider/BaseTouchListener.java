/*
 * Touch listener that feeds each touch event on a view into a GestureDetector, so gestures such as
 * a double tap are recognised alongside the view's normal handling.
 */
package com.briretec.imuikit.provider;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class BaseTouchListener implements View.OnTouchListener {
    final BaseViewProvider provider;
    final GestureDetector detector;

    BaseTouchListener(BaseViewProvider provider, GestureDetector detector) {
        this.provider = provider;
        this.detector = detector;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        detector.onTouchEvent(event);
        // Returning false leaves the event unconsumed, so the view's own click and long-click
        // listeners still fire.
        return false;
    }
}
