/*
 * A ScrollView whose height never exceeds a maxHeight set in XML.
 */
package com.taobao.alijk.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.taobao.selvodor.dr.consult.ConsultResources;

public class MaxHeightScrollView extends ScrollView {
    /**
     * Pixels. It defaults to 200 when the XML omits the attribute, and stays 0 for views built
     * with the context-only constructor.
     */
    private int maxHeight;

    public MaxHeightScrollView(Context context) {
        super(context);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.readAttributes(context, attrs);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        if(attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, ConsultResources.Styleable.MaxHeightScrollView);
            this.maxHeight = ta.getDimensionPixelSize(ConsultResources.Styleable.MaxHeightScrollView_maxHeight, 200);
            ta.recycle();
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Replaces the parent's height spec with an AT_MOST cap. For example, with maxHeight 200,
        // 500 px of content measures 200 and 120 px measures 120; a cap of 0 measures to 0.
        int expandSpec = MeasureSpec.makeMeasureSpec(this.maxHeight, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
