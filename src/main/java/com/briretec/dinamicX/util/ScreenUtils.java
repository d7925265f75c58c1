/*
 * Computes screen sizes and dp/px conversions from a static Context, which setContext must provide
 * before any other call. Density and the short side are read once and cached in static fields,
 * where a negative starting value marks them as unread. Later display changes are therefore not
 * picked up.
 */
package com.briretec.dinamicX.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.text.DecimalFormat;

public class ScreenUtils {
    private static float density = -1.0f;
    private static int shortSide = -1;
    private static Context adcontext;

    public static void setContext(Context context) {
        adcontext = context;
    }

    public static int getScreenHeight() {
        WindowManager wm = (WindowManager) adcontext.getSystemService("window");
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    public static int getScreenShortSide() {
        // The short side is the smaller of width and height, for example 1080 for a 1080x2400
        // display.
        if (shortSide < 0) {
            DisplayMetrics metrics = adcontext.getResources().getDisplayMetrics();
            shortSide = Math.min(metrics.widthPixels, metrics.heightPixels);
        }
        return shortSide;
    }

    public static int dpToPx(float dp) {
        // Adding 0.5 before the int cast rounds half up for positive values: at density 2.75, 10
        // dp becomes 27.5 + 0.5 = 28 px.
        return (int) ((getDensity() * dp) + 0.5f);
    }

    public static int pxToDp(float px) {
        return (int) ((px / getDensity()) + 0.5f);
    }

    public static float getDensity() {
        if (density < 0.0f) {
            density = adcontext.getResources().getDisplayMetrics().density;
        }
        return density;
    }

    public static String getOnePixelDp() {
        try {
            float displayDensity = adcontext.getResources().getDisplayMetrics().density;
            // Rounds 10 divided by density and returns the result in tenths. Density 3 gives
            // round(3.33) = 3, shown as 0.3; density 2 gives 0.5; density 1 or less reaches 10 and
            // gives 1.
            int intDensity = Math.round(10.0f / displayDensity);
            if (intDensity >= 10) {
                return "1";
            }
            DecimalFormat decimalFormat = new DecimalFormat("0.0");
            return decimalFormat.format(intDensity / 10.0d);
        } catch (Exception e) {
            String msg = "onePixel2Dp error: " + e.getMessage();
            DxLogger.error("AHDxScreenUtils", msg);
            // Any failure, such as no context having been set, returns 0.5.
            return "0.5";
        }
    }

    public static int getStatusBarHeight() {
        Resources resources = Resources.getSystem();
        // Reads the platform's status_bar_height dimension from system resources and converts it
        // with pxToDp, so the result is in dp, not pixels.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        int statusHeight = resources.getDimensionPixelSize(resourceId);
        return pxToDp(statusHeight);
    }
}
