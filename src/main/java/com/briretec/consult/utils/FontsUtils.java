/*
 * Loads two bundled digit typefaces, a medium and a regular weight, from the app's assets and
 * caches each in a static field so later calls reuse the same object.
 */
package com.briretec.consult.utils;

import android.content.Context;
import android.graphics.Typeface;

import com.android.alibaba.ip.runtime.IpChange;

public class FontsUtils {
    private static Typeface digitsSansMedium;
    private static Typeface digitsSansRegular;
    /**
     * When set, both getters forward their context to ipc$dispatch and return that result instead
     * of loading anything.
     */
    public static transient IpChange $ipChange;

    public static Typeface getSansMediumFont(Context context) {
        IpChange change = $ipChange;
        if (change != null) {
            return (Typeface) change.ipc$dispatch("getSansMediumFont.(Landroid/content/Context;)Landroid/graphics/Typeface;", new Object[]{context});
        } else {
            // A null context returns null without touching the cache, so a later call that has a
            // context still loads the font.
            if (null == context) {
                return null;
            }
            // Only the first call with a context reads its assets; after that the cached typeface
            // is returned and the context is ignored.
            if (null == digitsSansMedium) {
                digitsSansMedium = Typeface.createFromAsset(context.getAssets(),
                        "fonts/AlibabaSans102-Md.otf");
            }
            return digitsSansMedium;
        }
    }

    public static Typeface getSansRegularFont(Context context) {
        IpChange change = $ipChange;
        if (change != null) {
            return (Typeface) change.ipc$dispatch("getSansRegularFont.(Landroid/content/Context;)Landroid/graphics/Typeface;", new Object[]{context});
        } else {
            if (null == context) {
                return null;
            }
            // Same caching rule as the medium font, with its own field, so loading one weight does
            // not load the other.
            if (null == digitsSansRegular) {
                digitsSansRegular = Typeface.createFromAsset(context.getAssets(),
                        "fonts/AlibabaSans102-Rg.otf");
            }
            return digitsSansRegular;
        }
    }
}
