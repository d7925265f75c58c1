/*
 * A text span that puts one typeface on the paint both when text is drawn and when it is measured,
 * so that measured widths match what is rendered. When the paint's previous typeface had a bold or
 * italic style that the new one lacks, the paint fakes that style instead of dropping it.
 */
package com.briretec.consult.utils;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

import com.android.alibaba.ip.runtime.IpChange;

public class CustomTypefaceSpan extends MetricAffectingSpan {

    public static transient IpChange $ipChange;

    /**
     * Must be non-null, since applyTypeface reads its style on every draw and measure.
     */
    private final Typeface typeface;

    /**
     * Applies the given {@link Typeface} to the spanned text.
     */
    public CustomTypefaceSpan(Typeface typeface) {
        this.typeface = typeface;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("updateDrawState.(Landroid/text/TextPaint;)V", new Object[]{this, ds});
        } else {
            applyTypeface(ds);
        }
    }

    @Override
    public void updateMeasureState(@NonNull TextPaint paint) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("updateMeasureState.(Landroid/text/TextPaint;)V", new Object[]{this, paint});
        } else {
            applyTypeface(paint);
        }
    }

    /**
     * fake holds the style bits the old typeface had but the new one lacks. Example: old
     * BOLD_ITALIC (3) and new BOLD (1) give 3 & ~1 = 2, so only italic is faked, with a -0.25
     * skew. A null old typeface counts as style 0, so nothing is faked.
     */
    private void applyTypeface(Paint paint) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("applyTypeface.(Landroid/graphics/Paint;)V", new Object[]{this, paint});
        } else {
            Typeface old = paint.getTypeface();
            int oldStyle = old == null ? 0 : old.getStyle();
            int fake = oldStyle & ~typeface.getStyle();

            if ((fake & Typeface.BOLD) != 0) {
                paint.setFakeBoldText(true);
            }

            if ((fake & Typeface.ITALIC) != 0) {
                paint.setTextSkewX(-0.25f);
            }

            paint.setTypeface(typeface);
        }
    }
}
