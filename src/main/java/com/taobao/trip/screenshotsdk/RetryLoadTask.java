/*
 * Delayed retry that raises the preview's retry count and decodes the screenshot again, leaving
 * loadScreenshot to decide whether another retry is posted.
 */
package com.taobao.trip.screenshotsdk;

import android.util.Log;
import android.widget.ImageView;

class RetryLoadTask implements Runnable {
    final ScreenFloatActivity activity;

    final ImageView imageView;

    final String path;

    RetryLoadTask(ScreenFloatActivity activity, ImageView imageView, String path) {
        this.activity = activity;
        this.imageView = imageView;
        this.path = path;
    }

    @Override
    public void run() {
        // Skips the retry after onDestroy has cleared active.
        if (!ScreenshotMonitor.getInstance().active) {
            return;
        }
        activity.retryCount++;
        Log.d("ScreenFloatActivity", "###trySetImageBitmap mRetryCount = " + activity.retryCount);
        activity.loadScreenshot(imageView, path);
    }
}
