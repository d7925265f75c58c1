/*
 * A text span that puts one fixed typeface into the paint used to measure and to draw its text,
 * and fakes any bold or italic the replaced typeface had that the new one lacks. Both span
 * callbacks go through one shared routine.
 */
package android.text.style;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.android.alibaba.ip.runtime.IpChange;

public class CustomTypefaceSpan extends MetricAffectingSpan {
    /**
     * When non-null, each method passes its receiver and arguments to this hook under a signature
     * string and skips its own body.
     */
    public static transient IpChange $ipChange;
    /**
     * Must be non-null, since apply reads its style unchecked.
     */
    private final Typeface typeface;

    public CustomTypefaceSpan(Typeface typeface) {
        this.typeface = typeface;
    }

    /**
     * Measuring and drawing share apply, so measured width matches drawn text.
     */
    public void updateMeasureState(TextPaint p) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("updateMeasureState.(Landroid/text/TextPaint;)V", new Object[]{this, p});
        } else {
            apply(p);
        }
    }

    public void updateDrawState(TextPaint tp) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("updateDrawState.(Landroid/text/TextPaint;)V", new Object[]{this, tp});
        } else {
            apply(tp);
        }
    }

    private void apply(Paint paint) {
        int oldStyle;
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("apply.(Landroid/graphics/Paint;)V", new Object[]{this, paint});
            return;
        }
        Typeface oldTypeface = paint.getTypeface();
        // A paint without a typeface counts as style 0, so nothing is faked.
        if (oldTypeface == null) {
            oldStyle = 0;
        } else {
            oldStyle = oldTypeface.getStyle();
        }
        // Styles the previous typeface had but the new one lacks are faked (1 = bold, 2 = italic)
        int need = oldStyle & (~this.typeface.getStyle());
        if ((need & 1) != 0) {
            paint.setFakeBoldText(true);
        }
        if ((need & 2) != 0) {
            paint.setTextSkewX(-0.25f);
        }
        // Fake flags are only ever switched on here, never cleared.
        paint.setTypeface(this.typeface);
    }
}
