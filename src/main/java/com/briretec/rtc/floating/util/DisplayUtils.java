/*
 * Static helpers that read the default display's metrics for dp-to-pixel conversion and screen
 * size, and look up the status bar height by reflection.
 */
package com.briretec.rtc.floating.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.lang.reflect.Field;

public class DisplayUtils {
    /**
     * dp转px
     *
     * @param context 上下文
     * @param dpValue dp值
     * @return 转换结果，整数类型
     */
    public static int dpToPx(Context context, int dpValue) {
        int pxValue;
        DisplayMetrics dm = new DisplayMetrics();
        Display d = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        d.getMetrics(dm);
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 350 dp at
        // density 2.75 is 962.5, plus 0.5 gives 963. For negative input the cast truncates toward
        // zero: -350 at 2.75 gives -962.5 + 0.5 = -962.
        pxValue = (int) (dpValue * dm.density + 0.5f);
        return pxValue;
    }

    /**
     * 获取屏幕的高度（单位Pixel）
     */
    public static int getScreenHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        //noinspection ConstantConditions
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        // The metrics are read again on every call, so the result follows the current display
        // state, such as rotation.
        return displayMetrics.heightPixels;
    }
    /**
     * 获取屏幕的宽度（单位Pixel）
     */
    public static int getScreenWidth(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        //noinspection ConstantConditions
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    /**
     * 获取状态栏高度（单位Pixel）
     */
    public static int getStatusBarHeight(Context context) {
        // Stays 0 if any reflective step fails, so callers get 0 instead of an exception.
        int result = 0;
        try {
            // Reads the framework's internal dimen id for status_bar_height by reflection, then
            // resolves it to pixels through the app's resources.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object o = c.newInstance();
            Field field = c.getField("status_bar_height");
            // The field holds a boxed int. toString followed by parseInt turns it back into the
            // resource id.
            int x = Integer.parseInt(field.get(o).toString());
            result = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
