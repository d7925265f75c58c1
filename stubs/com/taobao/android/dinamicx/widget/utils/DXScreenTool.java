// Stand-in for the card engine's screen helper. Like the widgets of this card engine stand-in,
// an "ap" length is taken as dp.
package com.taobao.android.dinamicx.widget.utils;

import android.content.Context;
import android.util.TypedValue;

public class DXScreenTool {
    public static int dip2px(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    public static int ap2px(Context context, float ap) {
        return dip2px(context, ap);
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
