// Stand-in for the ability kit's display helper (the name the pop-up container calls it by).
package com.taobao.android.abilitykit.utils;

import android.content.Context;
import android.util.TypedValue;

public class CacheStore {
    public static int dp2px(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }
}
