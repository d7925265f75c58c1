/*
 * Captures the current activity's window as a bitmap and keeps it, together with a file path
 * derived from the external cache directory, in static fields that the two getters read. shoot
 * must run before the getters return anything but null, and each call to shoot overwrites the
 * stored bitmap. Every method first hands the call to $ipChange when that field is set.
 */
package com.tmall.wireless.screenshotfeedback;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.File;

public class DoScreenShot {

    public transient static IpChange $ipChange;

    /**
     * Keeps its previous value when the external cache directory is unavailable.
     */
    private static String screenShotFilePath = null;

    private static Bitmap screenshotBitmap;

    /**
     *
     * @param target    如果Target 为null 则不截屏
     */
    public static void shoot(Activity target) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("shoot.(Landroid/app/Activity;)V", new Object[]{target});
            return;
        }
        if (target == null) {
            return;
        }
        try {
            // Stored even when null, so a failed capture clears the previous bitmap.
            screenshotBitmap = takeScreenShot(target);
            String fileName="TMFeedbackScreenshot.png";
            File extCacheDir = target.getExternalCacheDir();
            if (extCacheDir != null) {
                String screenShotPath = extCacheDir.getAbsolutePath() + "/feedbak/TmallScreenShots";
                screenShotFilePath = screenShotPath + "/" + fileName;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static String getScreenShotPath() {
        if ($ipChange != null) {
            return (String) $ipChange.ipc$dispatch("getScreenShotPath.()Ljava/lang/String;", new Object[0]);
        }
        return screenShotFilePath;
    }

    public static Bitmap getScreenshotBitmap() {
        if ($ipChange != null) {
            return (Bitmap) $ipChange.ipc$dispatch("getScreenshotBitmap.()Landroid/graphics/Bitmap;", new Object[0]);
        }
        return screenshotBitmap;
    }

    private static Bitmap takeScreenShot(Activity activity) {
        // View是你需要截图的View
        if ($ipChange != null) {
            return (Bitmap) $ipChange.ipc$dispatch("takeScreenShot.(Landroid/app/Activity;)Landroid/graphics/Bitmap;", new Object[]{activity});
        }
        if (activity == null) {
            return null;
        }
        Bitmap b = null;
        View view = activity.getWindow().getDecorView().getRootView();
        try {
            view.setDrawingCacheEnabled(true);
            view.buildDrawingCache();
            Bitmap cache = view.getDrawingCache();
            // 获取状态栏高度
            Rect frame = new Rect();
            activity.getWindow().getDecorView().getRootView().getWindowVisibleDisplayFrame(frame);
            int statusBarHeight = frame.top;
            // 获取屏幕长和高
            int width = activity.getWindowManager().getDefaultDisplay().getWidth();
            int height = activity.getWindowManager().getDefaultDisplay().getHeight();
            // If the drawing cache fits within the display height, it is copied from the top;
            // otherwise the status bar strip is cut off. Example: a cache 2000 px tall, a display
            // 1920 px tall and a 60 px status bar give a 1860 px crop starting at y 60.
            if (cache.getHeight() <= height) {
                b = Bitmap.createBitmap(cache, 0, 0, width, cache.getHeight());
            } else {
                b = Bitmap.createBitmap(cache, 0, statusBarHeight, width, height - statusBarHeight);
            }
        } catch (Exception e) {
            // 截图失败时返回已有结果（通常为null）
        } finally { // 最终设置回来
            // Runs even when capture throws, so the view is never left with its drawing cache
            // enabled.
            view.setDrawingCacheEnabled(false);
            view.destroyDrawingCache();
        }
        return b;
    }
}
