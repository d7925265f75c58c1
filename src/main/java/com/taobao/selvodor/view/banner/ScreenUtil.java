/*
 * Reads screen size and density on Android, either from the application's resources through
 * GlobalConfig or from a caller's Context through its WindowManager, and converts pixel values to
 * density-independent pixels. Every method first checks the static $ipChange hook and, when it is
 * set, returns whatever its ipc$dispatch returns instead of running its own body.
 */
package com.taobao.selvodor.view.banner;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.GlobalConfig;

public class ScreenUtil {

    /**
     * Shared hook consulted at the start of each method; null means the local code runs.
     */
    public transient static IpChange $ipChange;

    /**
     * Reads metrics from the application's resources, so no Context is needed.
     * GlobalConfig.getApplication() must already return the application.
     */
    public static Point getScreenSize() {
        IpChange change = $ipChange;
        if (change != null) {
            return (Point) change.ipc$dispatch("getScreenSize.()Landroid/graphics/Point;", new Object[0]);
        } else {
            // Get screen size information
            DisplayMetrics dm = GlobalConfig.getApplication().getResources().getDisplayMetrics();
            return new Point(dm.widthPixels, dm.heightPixels);
        }

    }

    public static float getScreenDensity() {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("getScreenDensity.()F", new Object[0])).floatValue();
        } else {
            // Get the density of the screen information
            return GlobalConfig.getApplication().getResources().getDisplayMetrics().density;
        }

    }

    /**
     * Get screen height
     *
     * @param mContext
     * @return
     */
    public static int getScreenHeight(Context mContext) {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("getScreenHeight.(Landroid/content/Context;)I", new Object[]{mContext})).intValue();
        } else {
            // Uses the default display of the WindowManager service; mContext must not be null
            // because getSystemService is called on it directly.
            WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics outMetrics = new DisplayMetrics();
            // getMetrics fills the DisplayMetrics object in place, which is why a fresh one is
            // created on each call before heightPixels is read.
            wm.getDefaultDisplay().getMetrics(outMetrics);
            return outMetrics.heightPixels;
        }
    }

    /**
     * Get screen width
     *
     * @param mContext
     * @return
     */
    public static int getScreenWidth(Context mContext) {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("getScreenWidth.(Landroid/content/Context;)I", new Object[]{mContext})).intValue();
        } else {
            // Same lookup as getScreenHeight, reading widthPixels from the filled metrics.
            WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics outMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(outMetrics);
            return outMetrics.widthPixels;
        }
    }

    /**
     * Pixel values dip
     *
     * @param context
     * @param pxValue
     * @return
     */
    public static int px2dip(Context context, float pxValue) {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("px2dip.(Landroid/content/Context;F)I", new Object[]{context, pxValue})).intValue();
        } else {
            final float scale = context.getResources().getDisplayMetrics().density;
            // Adding 0.5 before the int cast rounds positive results to the nearest whole number:
            // 100 px at density 3.0 gives 33.33 + 0.5 = 33.83, cast to 33, and 101 px gives 33.67
            // + 0.5 = 34.17, cast to 34.
            return (int) (pxValue / scale + 0.5f);
        }

    }
}
