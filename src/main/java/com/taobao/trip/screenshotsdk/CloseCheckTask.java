/*
 * Polls once a second and finishes the preview activity once five seconds have passed since
 * setupViews recorded startTime.
 */
package com.taobao.trip.screenshotsdk;

import android.os.SystemClock;
import android.util.Log;

class CloseCheckTask implements Runnable {
    final ScreenFloatActivity activity;

    CloseCheckTask(ScreenFloatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Ends the polling chain after onDestroy clears active.
        if (!ScreenshotMonitor.getInstance().active) {
            return;
        }
        if (SystemClock.elapsedRealtime() - activity.startTime >= 5000) {
            Log.d("ScreenFloatActivity", "###ensureTime close...");
            activity.finish();
        } else {
            activity.scheduleCloseCheck();
        }
    }
}
