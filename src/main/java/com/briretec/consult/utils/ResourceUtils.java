/*
 * Static helpers that convert density-independent pixels to pixels, read the default display's
 * width in pixels, and test whether a string looks like a URL. Each method first hands the call to
 * the static IpChange hook when it is set and returns that result instead.
 */
package com.briretec.consult.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.android.alibaba.ip.runtime.IpChange;

public class ResourceUtils {
    public static transient IpChange $ipChange;

    public static int dip2px(Context context, float dpValue) {
        IpChange ipChange = $ipChange;
        if (ipChange != null)
            return ((Number) ipChange.ipc$dispatch("dip2px.(Landroid/content/Context;F)I", new Object[]{context, new Float(dpValue)})).intValue();
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel: 10dp at
        // density 2.75 gives 27.5 + 0.5 = 28.
        final float scale = context.getResources().getDisplayMetrics().density; return(int)(dpValue*scale + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null)
            return ((Number) ipChange.ipc$dispatch("getScreenWidth.(Landroid/content/Context;)I", new Object[]{context})).intValue();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    public static boolean isUrl(String input) {
        IpChange ipChange = $ipChange;
        if (ipChange != null)
            return (Boolean) ipChange.ipc$dispatch("isUrl.(Ljava/lang/String;)Z", new Object[]{input});
        if (!TextUtils.isEmpty(input)) {
            // Any non-empty string containing "//" counts, so "a//b" returns true.
            return input.contains("//");
        }
        return false;
    }
}
