/*
 * Reads the app's version name and orders dotted version strings segment by segment.
 */
package com.briretec.dinamicX.util;

import android.content.Context;
import android.text.TextUtils;

public class AppVersionUtils {
    public static String getAppVersionName(Context context) {
        String version;
        try {
            // Any exception during the package lookup is logged and becomes an empty string.
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            String msg = "getAppVersionName error: " + e.getMessage();
            DxLogger.error("AHDxUtils", msg);
            version = "";
        }
        return version;
    }

    public static int compareVersions(String currVersion, String compareVersion) {
        // An empty or null version counts as lowest: both empty gives 0, only currVersion empty
        // gives -1, and only compareVersion empty gives 1.
        if (TextUtils.isEmpty(currVersion) && TextUtils.isEmpty(compareVersion)) {
            return 0;
        }
        if (TextUtils.isEmpty(currVersion)) {
            return -1;
        }
        if (TextUtils.isEmpty(compareVersion)) {
            return 1;
        }
        // Identical strings return 0 without being split.
        if (TextUtils.equals(currVersion, compareVersion)) {
            return 0;
        }
        String[] currVerArray = currVersion.split("\\.");
        String[] compareVerArray = compareVersion.split("\\.");
        // Loops over the longer array, and a missing segment on the shorter side counts as 0. For
        // 1.2 against 1.2.5, the third round compares 0 with the converted third segment of the
        // other string.
        int maxLoopTime = currVerArray.length < compareVerArray.length ? compareVerArray.length : currVerArray.length;
        for (int i = 0; i < maxLoopTime; i++) {
            // The external helper turns each segment into an int. The first unequal pair decides
            // the result, and 0 comes back only when every round ties.
            int curr = i < currVerArray.length ? com.taobao.android.dinamicx.expression.f.a(currVerArray[i]) : 0;
            int compare = i < compareVerArray.length ? com.taobao.android.dinamicx.expression.f.a(compareVerArray[i]) : 0;
            if (curr > compare) {
                return 1;
            }
            if (curr < compare) {
                return -1;
            }
        }
        return 0;
    }
}
