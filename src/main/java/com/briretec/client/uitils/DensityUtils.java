/*
 * Static helpers that read the density and screen size from the given context's display metrics.
 * The file also lays the status bar out and offers null-safe collection checks. Every alias
 * funnels into dip2px or px2dip, so a change to the rounding there reaches all the names.
 */
package com.briretec.client.uitils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.util.Collection;

/**
 * dp/px conversions and screen sizes. Conversions to px round half up, so 10 dp at density 1.5
 * gives 15.
 */
public class DensityUtils {

    public static int dip2px(Context context, float dp) {
        // The cast truncates toward zero, so adding 0.5 first rounds to the nearest pixel for
        // non-negative products. For example, 1 dp at density 1.5 is 1.5, plus 0.5 gives 2.0, so
        // the result is 2 rather than 1.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dipToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int px2dip(Context context, float px) {
        // Same rounding in the other direction: 15 px at density 1.5 is 10.0, plus 0.5 gives 10.5,
        // and the cast yields 10.
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int pxToDp(Context context, float px) {
        return px2dip(context, px);
    }

    public static int toDp(Context context, float px) {
        return px2dip(context, px);
    }

    /**
     * Width and height are in pixels, taken from the display metrics of the given context.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * The system status_bar_height dimen; 0 when the platform has none.
     */
    public static int getStatusBarHeight(Context context) {
        // getIdentifier returns 0 when no such dimen exists, which is why the check asks for a
        // positive id.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    /**
     * Lays the activity out under a transparent status bar (API 21 and up).
     */
    public static void adjustStatusBar(Activity activity) {
        // setStatusBarColor needs API 21, so older versions and a null activity leave the window
        // untouched.
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        // The status bar color only takes effect when the translucent flag is off and the window
        // draws the system bar backgrounds, hence both flag changes.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Lets the content extend under the status bar, while LAYOUT_STABLE keeps the insets
        // steady as the bars change.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // Color 0 is fully transparent, so the content drawn beneath the status bar shows through.
        window.setStatusBarColor(0);
    }

    public static boolean isEmpty(Collection<?> collection) {
        // Null counts as empty, so callers need no separate null check.
        return collection == null || collection.isEmpty();
    }

    public static boolean isListEmpty(Collection<?> list) {
        return isEmpty(list);
    }
}
