/*
 * Resolves font names to Typeface objects, caching them in a static map shared by all callers.
 * Five built-in names are preloaded; other names go through a replaceable FontProvider, by default
 * one that reads from the app's assets under fonts/. Only successful loads are cached, so a
 * missing font is looked up again on each call.
 */
package com.briretec.dinamicX.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.briretec.dinamicX.api.FontProvider;

import java.util.HashMap;
import java.util.Map;

public class TypefaceCache {
    /**
     * Plain HashMap without synchronisation.
     */
    private static Map<String, Typeface> typefaceCache = new HashMap<>();

    static {
        typefaceCache.put("normal", Typeface.DEFAULT);
        typefaceCache.put("sans", Typeface.SANS_SERIF);
        typefaceCache.put("serif", Typeface.SERIF);
        typefaceCache.put("monospace", Typeface.MONOSPACE);
        typefaceCache.put("bold", Typeface.DEFAULT_BOLD);
    }

    private static FontProvider fontLoader = new AssetFontLoader();

    public static void setFontLoader(FontProvider fontLoader) {
        if (fontLoader == null) {
            return;
        }
        TypefaceCache.fontLoader = fontLoader;
    }

    public static Typeface getTypeface(Context context, String fontName) {
        if (TextUtils.isEmpty(fontName)) {
            return null;
        }
        // Cache hits are returned even with a null context; only misses need one.
        if (typefaceCache.containsKey(fontName)) {
            return typefaceCache.get(fontName);
        }
        if (context == null) {
            return null;
        }
        try {
            Typeface typeface = fontLoader.getTypeface(context, fontName);
            // If the full name fails and contains a dot, the part before the last dot is tried;
            // the cache key stays the name as requested.
            if (typeface == null && fontName.lastIndexOf(".") != -1) {
                typeface = fontLoader.getTypeface(context, fontName.substring(0, fontName.lastIndexOf(".")));
            }
            if (typeface != null) {
                typefaceCache.put(fontName, typeface);
            }
            return typeface;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    static class AssetFontLoader implements FontProvider {

        @Override
        public Typeface getTypeface(Context context, String fontName) {
            if (context == null) {
                return null;
            }
            try {
                AssetManager assetManager = context.getAssets();
                Typeface typeface = null;
                try {
                    // If this throws, fonts/<name>.otf is tried; a failure there is printed and
                    // null returned. With the fallback above, "Foo.ttf" tries fonts/Foo.ttf,
                    // fonts/Foo.ttf.otf, fonts/Foo, then fonts/Foo.otf.
                    typeface = Typeface.createFromAsset(assetManager, "fonts/" + fontName);
                } catch (Exception ex) {
                }

                if (typeface == null) {
                    typeface = Typeface.createFromAsset(assetManager, "fonts/" + fontName + ".otf");
                }
                return typeface;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }
}
