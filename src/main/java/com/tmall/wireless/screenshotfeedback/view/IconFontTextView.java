/*
 * A TextView that draws with an icon font loaded from the app's assets. The typeface is cached in
 * a static field that all instances share, so the asset is read once per process unless loading
 * fails.
 */
package com.tmall.wireless.screenshotfeedback.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class IconFontTextView extends TextView {
    private static Typeface iconTypeface;

    public IconFontTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadIconFont(context);
    }

    public IconFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadIconFont(context);
    }

    public IconFontTextView(Context context) {
        super(context);
        loadIconFont(context);
    }

    private void loadIconFont(Context context) {
        try {
            if (iconTypeface == null) {
                iconTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/ssfb_iconfont" +
                        ".ttf");
            }
            setTypeface(iconTypeface);
        } catch (Exception e) {
            // On failure the cache stays null, so the next instance tries again, and this view
            // keeps its default typeface.
            iconTypeface = null;
        }
        // Applied whether or not the font loaded.
        setIncludeFontPadding(false);
    }
}
