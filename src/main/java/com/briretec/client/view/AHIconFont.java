/*
 * A text view that draws with a typeface loaded from the app's assets. The path comes from the
 * ttfPath attribute, falling back to the name from PullRefreshConfig when that attribute is empty.
 * Typefaces are kept in a static map keyed by path, so each font file is created once per process
 * and shared by all instances.
 */
package com.briretec.client.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.HashMap;

import com.briretec.client.resource.ResourceIds;
import com.selvodor.PullRefreshConfig;

public class AHIconFont extends AppCompatTextView {

    private static float fontScale = 1;

    public AHIconFont(Context context) {
        this(context, null);
    }

    public AHIconFont(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public AHIconFont(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, ResourceIds.styleable.AHIconFont);
        String customTypeFaceName = ta.getString(ResourceIds.styleable.AHIconFont_ttfPath);
        ta.recycle();
        applyFontPath(customTypeFaceName);
        setTextScaleX(fontScale);
    }

    private void applyFontPath(String fontPath) {
        // isInEditMode is true in the layout editor preview, where no asset font is loaded.
        if (isInEditMode()) {
            return;
        }
        if (TextUtils.isEmpty(fontPath)) {
            fontPath = PullRefreshConfig.getInstance().getConfigName();
        }
        // If both the attribute and the fallback are empty, the text view keeps its default
        // typeface.
        if (!TextUtils.isEmpty(fontPath)) {
            loadTypeface(fontPath);
        }
    }

    private void loadTypeface(String fontPath) {
        Typeface tf = typefaceCache.get(fontPath);
        if (tf == null) {
            tf = Typeface.createFromAsset(getContext().getAssets(), fontPath);
            typefaceCache.put(fontPath, tf);
        }
        setTypeface(tf);
    }

    private static HashMap<String, Typeface> typefaceCache = new HashMap<String, Typeface>();
}
