/*
 * Screen measures come from the shared DensityUtils helper, except the two density factors, which
 * are read straight from the context's DisplayMetrics.
 */
package com.briretec.splash.advertise.core;

import android.content.Context;

import com.briretec.client.uitils.DensityUtils;

/**
 * Screen measures the splash page lays its picture and buttons out with.
 */
public class ScreenUtils {

    public static int dpToPx(Context context, float dp) {
        return DensityUtils.dp2px(context, dp);
    }

    public static int getStatusBarHeight(Context context) {
        return DensityUtils.getStatusBarHeight(context);
    }

    public static int getScreenWidth(Context context) {
        return DensityUtils.getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return DensityUtils.getScreenHeight(context);
    }

    public static float getDensity(Context context) {
        // Pixels per dp on this screen; dpToPx uses the same kind of factor to turn dp into
        // pixels.
        return context.getResources().getDisplayMetrics().density;
    }

    public static float getScaledDensity(Context context) {
        // The same factor for sp units, which also carries the user's font-size setting, so it can
        // differ from getDensity.
        return context.getResources().getDisplayMetrics().scaledDensity;
    }
}
