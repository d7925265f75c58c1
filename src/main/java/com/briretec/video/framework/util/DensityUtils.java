/*
 * Converts dp to pixels by display density plus 0.5, so a later int cast rounds; 10dp at density
 * 1.5 gives 15.5.
 */
package com.briretec.video.framework.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class DensityUtils {

    public static float dpToPx(Context context, float dp){
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return (dp * metrics.density) + 0.5f;
    }
}
