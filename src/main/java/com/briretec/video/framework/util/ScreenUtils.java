/*
 * Computes screen dimensions and layout heights for the video UI. Width and height come from the
 * real display metrics, which include the system bars. getContentHeight subtracts the toolbar
 * height on notched screens, or the navigation bar on screens of exactly 16:9, and getVideoHeight
 * takes 9/16 of that. Notch detection and the status bar height come from NotchUtils, with the
 * status bar raised to at least 44dp.
 */
package com.briretec.video.framework.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

/**
 * 屏幕和状态栏高度计算工具类。
 *
 */
public class ScreenUtils {

    /**
     * 凹形屏时给View添加statusbar 高度的padding
     */
    public static void applyStatusBarPadding(Context context, View barView) {
        if (context != null && barView != null) {
            // Only notched screens get padding, and it replaces the view's existing padding,
            // leaving left, right and bottom at 0.
            if (NotchUtils.isNotchScreen(context)) {
                int paddingLeft = 0;
                int paddingRight = 0;
                int paddingBottom = 0;
                int paddingTop = getStatusBarHeight(context);
                barView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            }
        }
    }

    /**
     * 是否有缺口屏
     */
    public static boolean hasNotch(Context context) {
        return NotchUtils.isNotchScreen(context);
    }

    public static boolean isTallScreen(Context context) {
        if (context == null){
            return false;
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(
                Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(displayMetrics);
        float rate = displayMetrics.heightPixels / (float) displayMetrics.widthPixels;
        // Exact float equality on height over width: 1920x1080 in portrait matches, 2340x1080 does
        // not, and any landscape size gives a ratio below 1 and false.
        if (rate == 16 / 9f) {
            return true;
        }
        return false;
    }


    /**
     * 标题栏的高度，包括状态栏
     */
    public static int getToolbarHeight(Context context) {
        // The status bar part is at least 44dp, so the toolbar is never shorter than 144dp in
        // total.
        return DrawableUtils2.dipToPxInt(100f) + getStatusBarHeight(context);
    }

    /**
     * 状态栏高度，至少为44dp
     */
    public static int getStatusBarHeight(Context context) {
        if (context == null) {
            return 0;
        }
        // e.g. if 44dp converts to 132 px and NotchUtils reports 75 px, the result is 132.
        int statusBarHeight = DrawableUtils2.dipToPxInt(44f);
        statusBarHeight = Math.max(statusBarHeight, NotchUtils.getStatusBarHeight(context));
        return statusBarHeight;
    }

    /**
     * Height of the system navigation bar, 0 when the system names none.
     */
    public static int getNavigationBarHeight(Context context) {
        // Reads the platform dimen, so the value is returned whether or not the bar is actually
        // shown.
        int id = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int getScreenWidth(Context context) {
        if (context == null){
            return 0;
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(
                Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        if (context == null){
            return 0;
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(
                Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    /**
     * 屏幕高度减去凹形屏标题栏或全面屏导航栏后的高度
     */
    public static int getContentHeight(Context context) {
        if (context == null){
            return 0;
        }
        // The notch check comes first, so a notched 16:9 screen subtracts the toolbar and not the
        // navigation bar.
        if (hasNotch(context)) {
            return getScreenHeight(context) - getToolbarHeight(context);
        } else if (isTallScreen(context)) {
            return getScreenHeight(context) - getNavigationBarHeight(context);
        }else {
            return getScreenHeight(context);
        }
    }

    /**
     * Takes the same branches in the same order as getContentHeight, so both give the same height.
     */
    public static int getUsableHeight(Context context) {
        if (context == null) {
            return 0;
        }
        if (hasNotch(context)) {
            return getScreenHeight(context) - getToolbarHeight(context);
        } else if (isTallScreen(context)) {
            return getScreenHeight(context) - getNavigationBarHeight(context);
        }
        return getScreenHeight(context);
    }

    public static int getVideoHeight(Context context) {
        if (context == null) {
            return 0;
        }
        // Multiplies before dividing so integer math keeps precision, e.g. a content height of
        // 1920 gives 1080.
        return getContentHeight(context) * 9 / 16;
    }
}
