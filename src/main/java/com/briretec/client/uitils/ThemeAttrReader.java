/*
 * Resolves theme attributes to a float or to a size in pixels, and returns 0 when the theme does
 * not resolve the attribute. Both lookups reuse a single static TypedValue, so each call
 * overwrites the previous result.
 */
package com.briretec.client.uitils;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

/**
 * 主题属性读取工具。
 */
public class ThemeAttrReader {
    private static TypedValue cachedTypedValue;

    public static float getThemeFloat(Context context, int attrResId) {
        return resolveFloatAttr(context.getTheme(), attrResId);
    }

    public static float resolveFloatAttr(Resources.Theme theme, int attrRes) {
        if (cachedTypedValue == null) {
            cachedTypedValue = new TypedValue();
        }
        // Passing true follows resource references, so an attribute that points at a resource
        // yields the final value.
        if (!theme.resolveAttribute(attrRes, cachedTypedValue, true)) {
            return 0;
        } else {
            return cachedTypedValue.getFloat();
        }
    }

    public static int getThemeDimensionPixelSize(Context context, int attrResId) {
        if (cachedTypedValue == null) {
            cachedTypedValue = new TypedValue();
        }
        if (!context.getTheme().resolveAttribute(attrResId, cachedTypedValue, true)) {
            return 0;
        }
        // complexToDimensionPixelSize applies the display density and rounds to whole pixels,
        // giving at least 1 px for a non-zero size.
        return TypedValue.complexToDimensionPixelSize(cachedTypedValue.data, context.getResources().getDisplayMetrics());
    }
}
