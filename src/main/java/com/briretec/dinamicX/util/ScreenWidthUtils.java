/*
 * Returns the screen width in pixels, computed once and cached in a static field, and scales
 * design widths against it.
 */
package com.briretec.dinamicX.util;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

public class ScreenWidthUtils {
    private static int screenWidth = -1;

    public static int getScreenWidth(Context context) {
        // The context of the first call decides the cached width, and later calls ignore their
        // context.
        if (screenWidth < 0) {
            int dw = -1;
            DisplayMetrics dm = new DisplayMetrics();
            // On API 17 and newer, the width comes from the window's default display, falling back
            // to resource metrics when no WindowManager is returned. Older versions read resource
            // metrics directly.
            if (Build.VERSION.SDK_INT >= 17) {
                WindowManager windowManager = (WindowManager) context.getSystemService("window");
                if (windowManager == null) {
                    Log.e("DXScreenTool", "WindowManager获取为空，使用真实屏幕宽度");
                    dw = context.getResources().getDisplayMetrics().widthPixels;
                } else {
                    windowManager.getDefaultDisplay().getMetrics(dm);
                    dw = dm.widthPixels;
                }
            } else {
                dw = context.getResources().getDisplayMetrics().widthPixels;
            }
            screenWidth = dw;
        }
        return screenWidth;
    }

    // Scales a width given in 750-unit design coordinates to the screen width
    public static int getScaledWidth(Context context, int widthPx) {
        float width = getScreenWidth(context);
        // For example, on a 1080-pixel-wide screen a width of 375 gives 1080 * 0.5 = 540; the cast
        // truncates any fraction.
        return (int) (width * ((widthPx * 1.0f) / 750.0f));
    }
}
