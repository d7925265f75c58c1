/*
 * Click handler for the preview's feedback row, which setupViews hides; when the monitor has a
 * callback, it fetches it and reads the activity's screenshot path.
 */
package com.taobao.trip.screenshotsdk;

import android.view.View;

class FeedbackClickListener implements View.OnClickListener {
    final ScreenFloatActivity activity;

    FeedbackClickListener(ScreenFloatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (ScreenshotMonitor.getInstance().getCallback() != null) {
            ScreenshotMonitor.getInstance().getCallback();
            String screenPath = activity.path;
        }
    }
}
