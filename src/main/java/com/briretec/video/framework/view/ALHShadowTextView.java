/*
 * Text view that applies a fixed drop shadow each time setTextSize(unit, size) is called: offsets
 * of 0.5dp, a 1dp radius and a half-transparent black color.
 */
package com.briretec.video.framework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

public class ALHShadowTextView extends AppCompatTextView {
    public ALHShadowTextView(Context context) {
        this(context, null);
    }

    public ALHShadowTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ALHShadowTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        // The shadow is reset on every size change, so any shadow set elsewhere is replaced here.
        setShadowLayer(toDimensionPixels(TypedValue.COMPLEX_UNIT_DIP, 0.5f),
                toDimensionPixels(TypedValue.COMPLEX_UNIT_DIP, 0.5f),
                toDimensionPixels(TypedValue.COMPLEX_UNIT_DIP, 1.0f),
                0x7f000000);
    }

    /**
     * Converts a value in the given unit to pixels using this view's display metrics.
     */
    private float toDimensionPixels(int unit, float value) {
        return TypedValue.applyDimension(unit, value, getResources().getDisplayMetrics());
    }
}
