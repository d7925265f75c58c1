/*
 * Gesture listener for double taps on a tab. It posts a HomeTabDoubleClickEvent with the tab name
 * only when the home tab is current and more than 1000 ms have passed since lastBackPressTime.
 */
package com.taobao.ecoupon.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.taobao.selvodor.event.HomeTabDoubleClickEvent;

import de.greenrobot.event.EventBus;

class HomeTabDoubleTapListener extends GestureDetector.SimpleOnGestureListener {
    final PortalActivity activity;
    final String tabName;

    HomeTabDoubleTapListener(PortalActivity activity, String tabName) {
        this.activity = activity;
        this.tabName = tabName;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        if (System.currentTimeMillis() - activity.lastBackPressTime > 1000
                && "home".equals(activity.tabManager.getCurrentTab().tag)) {
            EventBus.getDefault().post(new HomeTabDoubleClickEvent(tabName));
        }
        // Returns true in every case, so the double tap counts as consumed even when no event is
        // posted.
        return true;
    }
}
