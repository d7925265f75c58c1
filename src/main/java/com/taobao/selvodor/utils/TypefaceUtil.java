/*
 * Loads DIN digit typefaces from the app assets under font/digits/. Each of the four weights is
 * kept in its own static field once it is created, and later calls return that object. The Context
 * is used only to reach the AssetManager on a getter's first successful call, so later calls
 * ignore which Context is passed.
 */
package com.taobao.selvodor.utils;

import android.content.Context;
import android.graphics.Typeface;

public class TypefaceUtil {

    private static final String DIGITS_PATH = "font/digits/";
    private static final String TYPEFACE_NAME_LIGHT = "DIN-Light.otf";
    private static final String TYPEFACE_NAME_REGULAR = "DIN-Regular.otf";
    private static final String TYPEFACE_NAME_MEDIUM = "DIN-Medium.otf";
    private static final String TYPEFACE_NAME_BOLD = "DIN-Bold.otf";

    public static final int TYPE_LIGHT = 0;
    public static final int TYPE_REGULAR = 0;
    public static final int TYPE_MEDIUM = 0;
    public static final int TYPE_BOLD = 0;


    private static Typeface sDigitsLightTypeface;

    /**
     * Reads font/digits/DIN-Light.otf the first time. Later calls return the cached object, and
     * the field keeps it for the life of the process.
     */
    public static Typeface getDigitsLightTypeface(Context context) {
        if (null == sDigitsLightTypeface) {
            sDigitsLightTypeface = Typeface.createFromAsset(context.getAssets(),
                    DIGITS_PATH + TYPEFACE_NAME_LIGHT);
        }
        return sDigitsLightTypeface;
    }

    private static Typeface sDigitsRegularTypeface;

    /**
     * Same lazy pattern as the light weight, for font/digits/DIN-Regular.otf.
     */
    public static Typeface getDigitsRegularTypeface(Context context) {
        if (null == sDigitsRegularTypeface) {
            sDigitsRegularTypeface = Typeface.createFromAsset(context.getAssets(),
                    DIGITS_PATH + TYPEFACE_NAME_REGULAR);
        }
        return sDigitsRegularTypeface;
    }

    private static Typeface sDigitsMediumTypeface;

    /**
     * Same lazy pattern, for font/digits/DIN-Medium.otf.
     */
    public static Typeface getDigitsMediumTypeface(Context context) {
        if (null == sDigitsMediumTypeface) {
            sDigitsMediumTypeface = Typeface.createFromAsset(context.getAssets(),
                    DIGITS_PATH + TYPEFACE_NAME_MEDIUM);
        }
        return sDigitsMediumTypeface;
    }

    private static Typeface sDigitsBoldTypeface;

    /**
     * Same lazy pattern, for font/digits/DIN-Bold.otf.
     */
    public static Typeface getDigitsBoldTypeface(Context context) {
        if (null == sDigitsBoldTypeface) {
            sDigitsBoldTypeface = Typeface.createFromAsset(context.getAssets(),
                    DIGITS_PATH + TYPEFACE_NAME_BOLD);
        }
        return sDigitsBoldTypeface;
    }
}
