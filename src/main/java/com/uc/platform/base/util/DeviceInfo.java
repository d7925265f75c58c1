/*
 * Answers device, app-package, network and screen queries through static methods that each ask the
 * system services afresh, except that the IMEI is kept in a static field after its first non-empty
 * read. Package lookups fall back to 0, "" or null when the app's own package is not found. Screen
 * methods either give orientation-independent short and long sides or raw height-by-width strings
 * that follow the current rotation.
 */
package com.uc.platform.base.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.annotation.NonNull;

/**
 * 提供与设备相关的一些信息查询[诸如屏幕宽高，机型等]
 */
public class DeviceInfo {

    /**
     * Holds the IMEI from the first successful getImei call; while empty, every call queries the
     * telephony service again.
     */
    private static String sImei = "";

    public static int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * Model, manufacturer, brand and release are read through a wrapper class instead of
     * android.os.Build, and anything that wrapper throws reaches the caller.
     */
    public static String getModel() throws Throwable {
        return com.alibaba.wireless.security.aopsdk.replace.android.os.Build.getMODEL();
    }

    public static String getManufacturer() throws Throwable {
        return com.alibaba.wireless.security.aopsdk.replace.android.os.Build.getMANUFACTURER();
    }

    public static String getBrand() throws Throwable {
        return com.alibaba.wireless.security.aopsdk.replace.android.os.Build.getBRAND();
    }

    public static String getAndroidVersion() throws Throwable {
        return com.alibaba.wireless.security.aopsdk.replace.android.os.Build.VERSION.getRELEASE();
    }

    /**
     * Uses flags 0, so only basic package info is fetched; returns 0 if the app's own package
     * lookup fails.
     */
    public static int getVersionCode(@NonNull Context context) {
        final PackageManager packageManager = context.getPackageManager();

        int versionCode = 0;

        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionCode;
    }

    /**
     * Returns "" when the package lookup fails, otherwise whatever versionName the package info
     * holds.
     */
    public static String getVersionName(@NonNull Context context) {
        final PackageManager packageManager = context.getPackageManager();

        String versionName = "";

        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionName;
    }

    /**
     * Returns null when the app's own ApplicationInfo cannot be found.
     */
    public static Drawable getAppIcon(@NonNull Context context) {
        final PackageManager packageManager = context.getPackageManager();

        Drawable drawable = null;

        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
            drawable = packageManager.getApplicationIcon(applicationInfo);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return drawable;
    }

    public static int getDeviceWidth(@NonNull Context context) {
        final WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        // Taking the smaller side makes the result independent of rotation: a 1080x2340 screen
        // gives 1080 in both portrait and landscape.
        return Math.min(metrics.widthPixels, metrics.heightPixels);
    }

    public static int getDeviceHeight(@NonNull Context context) {
        final WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        // The larger side, so the same 1080x2340 screen gives 2340 in either orientation.
        return Math.max(metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * 获取手机的IMEI硬编码
     *
     * @return 有效数据/null
     */
    @SuppressLint("MissingPermission")
    public static String getImei(@NonNull Context context) throws Throwable {
        // Only a non-empty cached value short-circuits; an empty cache always falls through to a
        // fresh query.
        if (!TextUtils.isEmpty(sImei)) {
            return sImei;
        }
        String imei = null;
        try {
            TelephonyManager telephoneManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            imei = com.alibaba.wireless.security.aopsdk.replace.android.telephony.TelephonyManager.getDeviceId(telephoneManager);
            // Whatever the wrapper returns is cached, so a null or empty id leaves the cache
            // effectively empty and the next call queries again.
            sImei = imei;
        } catch (Exception e) {
            // Any Exception, such as a SecurityException when the phone-state permission is not
            // granted, yields null and leaves the cache unchanged.
            imei = null;
        }
        return imei;
    }

    /**
     * 获取手机的Imsi硬编码
     *
     * @return 有效数据/空字符串
     */
    @SuppressLint("MissingPermission")
    public static String getImsi(Context context) throws Throwable {
        // Stays "" when no TelephonyManager is available or the lookup throws; unlike the IMEI,
        // the IMSI is never cached.
        String imsi = "";
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                imsi = com.alibaba.wireless.security.aopsdk.replace.android.telephony.TelephonyManager.getSubscriberId(tm);
            }
        } catch (Exception e) {
            imsi = "";
        }
        return imsi;
    }

    /**
     * 获得网络信息
     *
     * @return 网络接入方式：wifi 连接为 2，其他为 1
     */
    public static int getCurrAccessPointType(Context context) {
        final ConnectivityManager connManager = (ConnectivityManager) context
            .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only the Wi-Fi NetworkInfo is checked, so mobile data, no network at all, or a null
        // Wi-Fi entry all end in the return of 1.
        final NetworkInfo wifiInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        // 判断是否是wifi链接
        if (wifiInfo != null && wifiInfo.isConnected()) { // wifi连接
            return 2;
        }
        // 其他的联网方式
        return 1;
    }

    /**
     * 获取屏幕的逻辑分辨率
     *
     * @param context context
     * @return 屏幕分辨率
     */
    public static String getLogicalScreenResolution(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
            .getDefaultDisplay()
            .getMetrics(dm);
        float density = dm.density; // 屏幕密度（0.75 / 1.0 / 1.5）
        // Dividing pixels by density gives dp, truncated by the int cast: 1080x2340 pixels at
        // density 3.0 gives height 780 and width 360, returned as "780x360".
        int height = (int) (dm.heightPixels / density);
        int width = (int) (dm.widthPixels / density);
        return "" + height + "x" + width;
    }

    /**
     * 获取屏幕的实际分辨率
     *
     * @param context context
     * @return 屏幕分辨率
     */
    public static String getScreenResolution(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
            .getDefaultDisplay()
            .getMetrics(dm);
        // Raw pixels with height first, following the current rotation: portrait 1080x2340 gives
        // "2340x1080", landscape gives "1080x2340".
        return "" + dm.heightPixels + "x" + dm.widthPixels;
    }
}
