/*
 * Passes a click on the preview's share container to the monitor's callback, with the view,
 * screenshot path and preview activity; without a callback nothing happens.
 */
package com.taobao.trip.screenshotsdk;

import android.view.View;

class ShareClickListener implements View.OnClickListener {
    final ScreenFloatActivity activity;

    ShareClickListener(ScreenFloatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (ScreenshotMonitor.getInstance().getCallback() != null) {
            ScreenshotMonitor.getInstance().getCallback().onScreenshotAction(v, activity.path, activity);
        }
    }
}
