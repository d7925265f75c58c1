/*
 * Caches display metrics in static fields and looks up the status bar height. getScreenHeight
 * fills the cache lazily by calling init on first use, so later calls skip the Resources lookup.
 * getStatusBarHeight resolves the platform's internal dimension id by reflection on every call and
 * converts it to pixels.
 */
package com.alibaba.ailabs.ar.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.android.alibaba.ip.runtime.IpChange;

import java.lang.reflect.Field;

/**
 * 窗口大小等信息
 */
public class ScreenUtils {
    /**
     * ipChange
     */
    public static transient IpChange $ipChange;

    /**
     * Zero until init runs; getScreenHeight treats a non-positive height as an empty cache and
     * calls init again.
     */
    private static int sScreenWidth, sScreenHeight;
    private static float sScreenDensity;

    /**
     * Pixel fallback returned when the reflective lookup fails; each success overwrites it, so a
     * later failure returns the last successful value rather than 38.
     */
    private static int statusBarHeight = 38;

    /**
     * 窗口大小等信息
     */
    public static void init(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("init.(Landroid/content/Context;)V", new Object[]{context});
        } else {
            Resources resources = context.getResources();
            DisplayMetrics dm = resources.getDisplayMetrics();
            sScreenWidth = dm.widthPixels;
            sScreenHeight = dm.heightPixels;
            sScreenDensity = dm.density;
        }
    }

    /**
     * 获取系统屏幕高度
     */
    public static int getScreenHeight(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getScreenHeight.(Landroid/content/Context;)I", new Object[]{context})).intValue();
        } else {
            if (sScreenHeight <= 0) {
                init(context);
            }
            return sScreenHeight;
        }
    }

    /**
     * 获取系统状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            // The field holds a resource id; going through its string form yields that int for
            // getDimensionPixelSize.
            int x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }
}
