/*
 * Touch handler on the preview's root layout: any touch that reaches it closes the activity and is
 * reported as consumed.
 */
package com.taobao.trip.screenshotsdk;

import android.view.MotionEvent;
import android.view.View;

class DismissTouchListener implements View.OnTouchListener {
    final ScreenFloatActivity activity;

    DismissTouchListener(ScreenFloatActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.finish();
        return true;
    }
}
