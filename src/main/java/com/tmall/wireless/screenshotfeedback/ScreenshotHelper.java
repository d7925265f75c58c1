/*
 * Captures the current activity's window as a bitmap and keeps it in a static field, along with a
 * target file path under the app's external cache directory. Only the path string is built; no
 * file is written here. Both fields keep their last values until the next capture.
 */
package com.tmall.wireless.screenshotfeedback;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;

import java.io.File;

public class ScreenshotHelper {

    private static Bitmap screenshot;
    private static String screenshotPath;

    public static void capture(Activity activity) {
        if(activity == null){
            return;
        }

        try {
            // A failed capture makes captureBitmap return null, which replaces any earlier bitmap.
            screenshot = captureBitmap(activity);
            File screenshotDir = activity.getExternalCacheDir();

            // Without an external cache directory the path is not updated and keeps its previous
            // value, which may be null.
            if(screenshotDir != null) {
                String dir = screenshotDir.getAbsolutePath() + "/feedbak/TmallScreenShots";
                 screenshotPath = dir + "/TMFeedbackScreenshot.png";
            }
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
    }

    public static String getScreenshotPath() {
        return screenshotPath;
    }

    public static Bitmap getScreenshot() {
        return screenshot;
    }

    private static Bitmap captureBitmap(Activity activity) {
        if(activity == null){
            return null;
        }

        Bitmap result = null;
        View curView = activity.getWindow().getDecorView().getRootView();
        try {
            curView.setDrawingCacheEnabled(true);
            curView.buildDrawingCache();
            Bitmap drawingCache = curView.getDrawingCache();
            Rect frame = new Rect();
            activity.getWindow().getDecorView().getRootView().getWindowVisibleDisplayFrame(frame);
            int statusBarHeight = frame.top;
            int width = activity.getWindowManager().getDefaultDisplay().getWidth();
            int height = activity.getWindowManager().getDefaultDisplay().getHeight();
            // A drawing cache no taller than the display is kept whole from the top. A taller one
            // is cropped to start below the status bar: for example, a cache of 1920, a display of
            // 1800 and a frame.top of 60 keep rows 60 to 1799, a height of 1740. Any exception
            // leaves result null.
            if (drawingCache.getHeight() <= height) {
                result = Bitmap.createBitmap(drawingCache, 0, 0, width, drawingCache.getHeight());
            } else {
                result = Bitmap.createBitmap(drawingCache, 0, statusBarHeight, width,
                        height - statusBarHeight);
            }
        } catch (Exception e) {
        } finally {
            // Runs even after a failure, so the cached bitmap is released and drawing-cache mode
            // does not stay on.
            curView.setDrawingCacheEnabled(false);
            curView.destroyDrawingCache();
        }

        return result;
    }

}
