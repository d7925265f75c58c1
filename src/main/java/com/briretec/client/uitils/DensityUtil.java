/*
 * Hands its four dp-to-px names and the status bar height straight to DensityUtils, so both
 * classes convert in the same way. Display metrics come from the global application instead of a
 * passed context, so getDisplayMetrics needs no Context.
 */
package com.briretec.client.uitils;

import android.content.Context;
import android.util.DisplayMetrics;

import com.briretec.client.process.ProcessUtils;
import com.taobao.selvodor.GlobalConfig;

/**
 * Older name of DensityUtils' conversions, plus the application's display metrics and the current
 * process name.
 */
public class DensityUtil {

    /**
     * All four dp names share DensityUtils.dip2px's round-half-up result.
     */
    public static int dip2px(Context context, float dp) {
        return DensityUtils.dip2px(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return DensityUtils.dip2px(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        return DensityUtils.dip2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return DensityUtils.dip2px(context, dp);
    }

    public static int getStatusBarHeight(Context context) {
        return DensityUtils.getStatusBarHeight(context);
    }

    /**
     * Reads the application's resources, not the resources of any caller's context.
     */
    public static DisplayMetrics getDisplayMetrics() {
        return GlobalConfig.getApplication().getResources().getDisplayMetrics();
    }

    public static String getProcessName(Context context) {
        return ProcessUtils.getProcessName(context);
    }
}
