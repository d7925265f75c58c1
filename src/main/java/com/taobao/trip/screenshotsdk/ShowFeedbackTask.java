/*
 * UI-thread task posted by ScreenshotObserver that starts the preview from the detected activity
 * through the observer's monitor, subject to launchFeedback's active and enabled checks.
 */
package com.taobao.trip.screenshotsdk;

import android.app.Activity;

class ShowFeedbackTask implements Runnable {
    final ScreenshotObserver observer;
    final Activity activity;
    final String path;

    ShowFeedbackTask(ScreenshotObserver observer, Activity activity, String path) {
        this.observer = observer;
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void run() {
        observer.monitor.launchFeedback(activity, path);
    }
}
