/*
 * Loads three weights of a bundled typeface from the assets font folder and keeps each one in a
 * static field, so later calls reuse the first Typeface created for that weight. The Context only
 * supplies assets on the first load, and a null Context returns null even when a typeface is
 * already cached.
 */
package com.briretec.client.uitils;

import android.content.Context;
import android.graphics.Typeface;

public class FontLoader {
    private static Typeface boldTypeface = null;
    private static Typeface mediumTypeface = null;
    private static Typeface regularTypeface = null;
    private static String fontFolder = "font/";

    /**
     * 加载粗体字体
     */
    public static Typeface getBoldTypeface(Context context) {
        if (null == context) {
            return null;
        }

        if (boldTypeface == null) {
            // Loaded from the assets of the first non-null Context that asks; later Contexts are
            // ignored for this weight.
            boldTypeface = Typeface.createFromAsset(context.getAssets(), fontFolder + "AlibabaSans102-Bd.ttf");
        }
        return boldTypeface;
    }

    /**
     * 加载中等字体
     */
    public static Typeface getMediumTypeface(Context context) {
        if (null == context) {
            return null;
        }

        if (mediumTypeface == null) {
            // Cached in the same way as the bold weight.
            mediumTypeface = Typeface.createFromAsset(context.getAssets(), fontFolder + "AlibabaSans102-Md.ttf");
        }
        return mediumTypeface;
    }

    /**
     * 加载常规字体
     */
    public static Typeface getRegularTypeface(Context context) {
        if (null == context) {
            return null;
        }

        if (regularTypeface == null) {
            // Cached in the same way as the bold weight.
            regularTypeface = Typeface.createFromAsset(context.getAssets(), fontFolder + "AlibabaSans102-Rg.ttf");
        }
        return regularTypeface;
    }
}
