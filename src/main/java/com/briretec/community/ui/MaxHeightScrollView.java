/*
 * ScrollView whose height is capped by the maxHeight styled attribute. Whenever that value is
 * positive, onMeasure replaces the parent's height spec with AT_MOST maxHeight.
 */
package com.briretec.community.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 自定义最大高度的ScrollView
 */
public class MaxHeightScrollView extends ScrollView {

    /**
     * Defaults to 0, meaning no cap. The one-argument constructor never reads attributes, so it
     * keeps 0.
     */
    private int maxHeight;

    public MaxHeightScrollView(Context context) {
        super(context);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightScrollView);
        // getLayoutDimension also accepts match_parent and wrap_content. These come back negative,
        // so they leave the cap off.
        maxHeight = ta.getLayoutDimension(R.styleable.MaxHeightScrollView_maxHeight, maxHeight);
        ta.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        if (maxHeight > 0) {
            // The parent's own limit is discarded. With maxHeight 300px, content 800px tall
            // measures 300, while content 120px tall still measures 120.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
