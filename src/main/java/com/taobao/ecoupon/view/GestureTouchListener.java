/*
 * Touch listener that feeds every event to the held GestureDetector and reports each one as
 * consumed.
 */
package com.taobao.ecoupon.view;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class GestureTouchListener implements View.OnTouchListener {
    final HomeChatStatusTabView tabView;
    final GestureDetector detector;

    GestureTouchListener(HomeChatStatusTabView tabView, GestureDetector detector) {
        this.tabView = tabView;
        this.detector = detector;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        this.detector.onTouchEvent(event);
        // Returning true keeps the rest of the gesture's events coming to this listener and stops
        // the view's own touch handling.
        return true;
    }
}
