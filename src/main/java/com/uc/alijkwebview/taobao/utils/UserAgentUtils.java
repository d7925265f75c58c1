package com.uc.alijkwebview.taobao.utils;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

/**
 * The "T-UA" part of the web container's user agent: screen size, device model and system version.
 */
public class UserAgentUtils {

    public static String getTUa(Context context) {
        int width = 0;
        int height = 0;
        if (context != null) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            width = dm.widthPixels;
            height = dm.heightPixels;
        }
        return "scr_" + width + "x" + height + "-" + Build.MODEL + "-android_" + Build.VERSION.RELEASE;
    }
}
