/*
 * Detects a notched screen and the status bar height, caching both in static fields so the probes
 * run once per process. isNotchScreen tries several checks in turn and stops at the first that
 * reports true. These are a system feature flag, two reflective static methods, a system property,
 * and the Android config_notch_screen boolean. getStatusBarHeight reads the platform's internal
 * status_bar_height dimen by reflection and falls back to 25dp.
 */
package com.briretec.video.framework.util;

import android.content.Context;

import com.briretec.video.app.MediaContext;
import com.briretec.video.framework.util.reflect.ReflectUtils;
import com.briretec.media.utils.RomUtils;

import java.lang.reflect.Field;

public class NotchUtils {

    public static float pixelScale = 1;

    /**
     * 凹形屏检测结果缓存
     */
    private static Boolean notchCache;
    public static int notchFlag = 0x0;

    /**
     * statusBarCached marks statusBarCache valid even when the value came from the fallback, so a
     * failed reflection is not retried.
     */
    private static boolean statusBarCached = false;
    private static int statusBarCache = 0;

    /**
     * 获取是否存在 NotchScreen 凹形屏
     * return true 存在，否则不存在
     */
    public synchronized static boolean isNotchScreen(Context context) {
        // 如果已获取过直接返回缓存的结果
        if (notchCache == null) {
            // Starting at FALSE lets each later probe run only while no earlier one found a notch;
            // the result, false included, is kept after the first call, so later calls ignore
            // their context.
            notchCache = Boolean.FALSE;
            // OPPO
            if (!notchCache) {
                notchCache = hasOppoNotch(context);
            }
            // HUAWEI
            if (!notchCache) {
                notchCache = hasHuaweiNotch(context);
            }
            // FtFeature
            if (!notchCache) {
                notchCache = hasFtNotch(context);
            }
            if (!notchCache) {
                notchCache = hasXiaomiNotch();
            }
            if (!notchCache) {
                notchCache = hasConfigNotch();
            }
        }
        return notchCache;
    }

    public static int getStatusBarHeight(Context context) {


        if (statusBarCached) {
            return statusBarCache;
        }

        try {
            // Reads the integer id of the platform's private status_bar_height dimen by
            // reflection, then resolves it to pixels through this context's resources.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = (Integer) field.get(obj);
            statusBarCache = context.getResources().getDimensionPixelSize(x);
            statusBarCached = true;
        } catch (Exception e1) {
            // Any reflection failure uses the 25dp fallback, and that value is cached too.
            statusBarCache = getFallbackStatusBarHeight(context);
            statusBarCached = true;
            e1.printStackTrace();
        }
        return statusBarCache;
    }

    /**
     * Returns 0 for a null context or a failing density read; otherwise 25dp rounded, e.g. 75 px
     * at density 3.0.
     */
    private static int getFallbackStatusBarHeight(Context context) {
        if (null != context) {
            try {
                final float scale = context.getResources().getDisplayMetrics().density;
                int statusHeight = Math.round(25.0f * scale);
                return statusHeight;
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
        }
        return 0;
    }

    /**
     * 判断是否是OPPO的凹形屏
     */
    private static boolean hasOppoNotch(Context appContext) {
        // A null context reports no notch.
        return appContext != null
                && appContext.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    /**
     * 判断是否是华为的凹形屏
     */
    private static boolean hasHuaweiNotch(Context appContext) {
        boolean ret = false;
        if (appContext != null && appContext.getClassLoader() != null) {
            // Calls a static no-argument method by reflection; any result other than a Boolean
            // counts as no notch.
            Object obj = ReflectUtils.invokeStatic(appContext.getClassLoader(), "com.huawei.android.util.HwNotchSizeUtil", "hasNotchInScreen", null, null);
            if (obj != null && obj instanceof Boolean) {
                ret = (Boolean)obj;
            }
        }
        return ret;
    }

    /**
     * 通过 FtFeature 判断是否是凹形屏
     */
    private static boolean hasFtNotch(Context appContext) {
        boolean ret = false;
        if (appContext != null && appContext.getClassLoader() != null) {
            // Calls isFeatureSupport with a single int argument; only a Boolean true result counts
            // as a notch.
            Object obj = ReflectUtils.invokeStatic(appContext.getClassLoader(), "android.util.FtFeature", "isFeatureSupport",
                    new Class<?>[]{int.class}, new Object[]{0x00000020});
            if (obj != null && obj instanceof Boolean) {
                ret = (Boolean)obj;
            }
        }
        return ret;
    }

    /**
     * 判断是否是小米的凹形屏
     */
    private static boolean hasXiaomiNotch() {
        // When the property is absent it reads as "", which gives false.
        return "1".equals(RomUtils.getSystemProperty("ro.miui.notch"));
    }

    /**
     * 通过系统资源 config_notch_screen 判断是否是凹形屏
     * return true 存在，否则不存在
     */
    private static boolean hasConfigNotch() {
        boolean ret = false;
        try {
            Context context = MediaContext.getContext();
            // Uses the application context from MediaContext rather than the caller's context.
            if (context == null) {
                return false;
            }
            int resId =
                    context.getResources().getIdentifier(
                            "config_notch_screen", "bool", "android");
            // getIdentifier returns 0 when the platform defines no such bool, which leaves the
            // result false.
            if (resId > 0) {
                ret = context.getResources().getBoolean(resId);
            }
        } catch (Throwable e) {
        }
        return ret;
    }

}
