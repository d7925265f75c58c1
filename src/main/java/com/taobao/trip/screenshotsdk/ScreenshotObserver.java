/*
 * Reacts to changes under the external images collection. It asks for read permission and reads
 * the newest row of the changed URI. When that row looks like a screenshot added within ten
 * seconds, it posts ShowFeedbackTask onto the found activity's UI thread. Every failure is caught,
 * so the callback never throws.
 */
package com.taobao.trip.screenshotsdk;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;

class ScreenshotObserver extends ScreenshotMonitor.ContextObserver {
    final ScreenshotMonitor monitor;

    ScreenshotObserver(ScreenshotMonitor monitor, Handler handler, Context context) {
        super(handler, context);
        this.monitor = monitor;
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        try {
            Log.d("ScreenShotDetector", "###onChange--: " + selfChange + ", " + uri.toString());
            // Prefix matching accepts per-item URIs, which arrive because register asked for
            // descendant notifications.
            if (uri.toString().matches(ScreenshotMonitor.EXTERNAL_URI)
                    || uri.toString().startsWith(ScreenshotMonitor.EXTERNAL_URI)) {
                // Runs on every matching change, before the query that needs the read permission.
                monitor.requestStoragePermission();
                Cursor cursor = null;
                try {
                    // Sorting by DATE_ADDED in descending order makes the first row the newest
                    // image under this URI.
                    cursor = monitor.resolver.query(uri, ScreenshotMonitor.PROJECTION, null, null,
                            MediaStore.Images.ImageColumns.DATE_ADDED + " DESC");
                    if (cursor != null && cursor.moveToFirst()) {
                        String current = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
                        long dateAdded = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_ADDED));
                        // DATE_ADDED is in seconds, so the millisecond clock is divided down
                        // before the ten-second comparison.
                        long now = System.currentTimeMillis() / 1000;
                        if (ScreenshotMonitor.isRecentScreenshot(current, now, dateAdded)) {
                            ActivityInfo2 activityInfo2 = ScreenshotMonitor.getTopActivityInfo(monitor.context);
                            if (activityInfo2 == null) {
                                Log.d("ScreenShotDetector", "###currentActivity is null");
                            } else {
                                // Returning here still closes the cursor in finally, but skips
                                // super.onChange.
                                if (activityInfo2.isPaused() && monitor.ignoreWhenPaused) {
                                    return;
                                }
                                Activity activity = activityInfo2.getActivity();
                                // register gave no handler, so onChange runs on a binder thread
                                // and the launch has to be posted to the activity.
                                activity.runOnUiThread(new ShowFeedbackTask(this, activity, current)); // 确保在 UI 线程中运行
                            }
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    Log.d("ScreenShotDetector", "open cursor fail");
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            } else {
                Log.d("ScreenShotDetector", "###onChange--:media not match...,EXTERNAL_CONTENT_URI_MATCHER = " + ScreenshotMonitor.EXTERNAL_URI);
            }
            super.onChange(selfChange, uri);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
