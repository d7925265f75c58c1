/*
 * TextView that draws chosen characters of its text in a DIN face loaded from assets. Every
 * setText passes through buildSpannable. That method picks a regex by patternType (letters and
 * digits, digits only, or letters only) and covers each match with a TypefaceSpan in the face
 * chosen by fontType. Other characters keep the view's own font. Typefaces are cached in a static
 * map keyed by fontType, so each face is read from assets once and shared by all instances.
 */
package com.taobao.alijk.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.taobao.alijk.res.BaseResources;
import com.taobao.ecoupon.util.EmojiUtils;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AlphanumericsFont extends AppCompatTextView {

    /**
     * Both values are overwritten in initAttributes, which defaults each to 1 when the attribute
     * is absent.
     */
    private int fontType = 3;
    private int patternType = 0;
    private String[] fontFilePaths;


    /**
     * Static and applied as the horizontal text scale of every instance in initAttributes.
     */
    private static float textScale = 1.0f;
    /**
     * Keyed by fontType only, so the first face loaded for a type is reused by every instance,
     * whatever paths that instance set.
     */
    private static HashMap<Integer, Typeface> typefaceCache = new HashMap<>();


    public AlphanumericsFont(Context context) {
        this(context, null);
    }

    public AlphanumericsFont(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public AlphanumericsFont(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, BaseResources.IconFontStyleable.AlphanumericsFont);
        fontType = a.getInt(BaseResources.IconFontStyleable.AlphanumericsFont_font_type, 1);
        patternType = a.getInt(BaseResources.IconFontStyleable.AlphanumericsFont_pattern_type, 1);

        a.recycle();

        setTextScaleX(textScale);

        // 适配用字体
        setFontFilePath(
                "font/digits/DIN-Light.otf",
                "font/digits/DIN-Regular.otf",
                "font/digits/DIN-Medium.otf",
                "font/digits/DIN-Bold.otf"
        );
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        // The buffer type is passed through unchanged, and only the text is replaced by its
        // spanned copy.
        super.setText(buildSpannable(text), type);
    }

    private SpannableStringBuilder buildSpannable(CharSequence text) {
        SpannableStringBuilder spannable = new SpannableStringBuilder();
        if (TextUtils.isEmpty(text)) {
            return spannable;
        }

        spannable.append(text);
        Pattern pattern = null;
        // Any other patternType leaves pattern null, and the text is returned without spans.
        if (0 == patternType) {
            pattern = Pattern.compile("[a-zA-Z0-9]");
        } else if (1 == patternType) {
            pattern = Pattern.compile("[0-9]");
        } else if (2 == patternType) {
            pattern = Pattern.compile("[a-zA-Z]");
        }

        if (pattern != null) {
            Typeface typeface = loadTypeface(fontType);
            if (typeface != null) {
                Matcher matcher = pattern.matcher(text);
                int index = 0;
                // find(index) resets the matcher and searches from index. Each pattern matches
                // exactly one character, so end() always moves forward. For example, with
                // patternType 1, "¥12.50" gets four one-character spans.
                while (matcher.find(index)) {
                    // each match needs its own span instance
                    spannable.setSpan(new android.text.style.TypefaceSpan(typeface), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    index = matcher.end();
                }
            }
        }

        return spannable;
    }

    /**
     * A path rejected by the EmojiUtils.isEmpty check leaves typeface null and uncached. Any
     * exception from loading also returns null. In both cases buildSpannable adds no spans.
     */
    private Typeface loadTypeface(int fontType) {
        Typeface typeface = null;
        try {
            typeface = typefaceCache.get(fontType);
            if (typeface == null) {
                if (!EmojiUtils.isEmpty(getFontFilePath(fontType))) {
                    typeface = Typeface.createFromAsset(getContext().getAssets(), getFontFilePath(fontType));
                    typefaceCache.put(fontType, typeface);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return typeface;
    }

    /**
     * Entries are indexed by fontType: 0 light, 1 regular, 2 medium, 3 bold. Null paths are stored
     * as empty strings, which getFontFilePath treats as missing.
     */
    public void setFontFilePath(String fontPathLight, String fontPathRegular, String fontPathMedium, String fontPathBold) {
        fontFilePaths = new String[]{
                fontPathLight == null ? "" : fontPathLight,
                fontPathRegular == null ? "" : fontPathRegular,
                fontPathMedium == null ? "" : fontPathMedium,
                fontPathBold == null ? "" : fontPathBold,
        };
    }

    private String getFontFilePath(int fontType) {
        // Fills in defaults when setFontFilePath has not run yet, which covers any setText that
        // reaches this class before initAttributes, such as one made from the superclass
        // constructor.
        if (fontFilePaths == null) {
            fontFilePaths = new String[]{
                    "font/digits/DIN-Light.otf",
                    "font/digits/DIN-Regular.otf",
                    "font/digits/DIN-Medium.otf",
                    "font/digits/DIN-Bold.otf",
            };
        }
        // fall back to the regular font for unknown or empty entries
        if (fontType >= fontFilePaths.length || TextUtils.isEmpty(fontFilePaths[fontType])) {
            // With four entries, fontType 7 returns fontFilePaths[1], the regular path. An empty
            // bold entry does the same for fontType 3.
            if (fontFilePaths.length > 1) {
                return fontFilePaths[1];
            }
        }

        return fontFilePaths[fontType];
    }
}
