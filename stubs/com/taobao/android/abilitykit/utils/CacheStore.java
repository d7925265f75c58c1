// Stand-in for the ability kit's display helper (the name the pop-up container calls it by).
package com.taobao.android.abilitykit.utils;

import android.content.Context;

import com.taobao.android.dinamicx.widget.utils.DXScreenTool;

public class CacheStore {
    public static int dp2px(Context context, float dp) {
        return DXScreenTool.dip2px(context, dp);
    }
}
