/*
 * Caches the app's version name after the first successful lookup through the context stored in
 * ContextUtils2.
 */
package com.briretec.dinamicX.util;

import android.content.pm.PackageInfo;
import android.text.TextUtils;

public class PackageUtil {
    private static String versionName;

    public static String getVersionName() {
        // An empty or null cached value triggers a fresh lookup. If ContextUtils2.setAppContext
        // was never called, the lookup throws inside the try and is logged, and the cached value,
        // possibly null, is returned.
        if (!TextUtils.isEmpty(versionName)) {
            return versionName;
        }
        try {
            PackageInfo packageInfo = ContextUtils2.getAppContext().getPackageManager().getPackageInfo(ContextUtils2.getAppContext().getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            DxLogger.error("PackageUtil", e.getMessage());
        }
        return versionName;
    }
}
