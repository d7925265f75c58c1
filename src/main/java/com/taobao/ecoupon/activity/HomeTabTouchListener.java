/*
 * Touch listener for a tab. It posts a HomeTabClickEvent on every touch event, then forwards the
 * event to the shared gesture detector so that double taps can be recognized.
 */
package com.taobao.ecoupon.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.taobao.selvodor.event.HomeTabClickEvent;

import de.greenrobot.event.EventBus;

class HomeTabTouchListener implements View.OnTouchListener {
    final PortalActivity activity;
    final String tabName;
    final GestureDetector detector;

    HomeTabTouchListener(PortalActivity activity, String tabName, GestureDetector detector) {
        this.activity = activity;
        this.tabName = tabName;
        this.detector = detector;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        EventBus.getDefault().post(new HomeTabClickEvent(tabName));
        detector.onTouchEvent(event);
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
