/*
 * NestedScrollView whose height is capped at a maxHeight read from XML attributes.
 */
package com.briretec.consult.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

import com.briretec.client.consult.R;

public class ConsultMaxHeightScrollView extends NestedScrollView {
    // Custom attribute
    private int maxHeight;

    /**
     * No attributes are given here, so maxHeight stays 0.
     */
    public ConsultMaxHeightScrollView(Context context) {
        super(context);
    }

    public ConsultMaxHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public ConsultMaxHeightScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        if (attrs != null){
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ConsultMaxHeightScrollView);
            // 200 pixels is used when the layout omits maxHeight.
            maxHeight = typedArray.getDimensionPixelSize(R.styleable.ConsultMaxHeightScrollView_maxHeight, 200);
            typedArray.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec is discarded: the view measures up to maxHeight, or less if its
        // content is shorter, and with maxHeight 0 it gets no height.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
