/*
 * GridView that measures to the full height of all its rows rather than a scrolling viewport.
 */
package com.taobao.ecoupon.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class JKGridView extends GridView {

    public JKGridView(Context context) {
        super(context);
    }

    public JKGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JKGridView(Context context, AttributeSet attrs,int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A huge AT_MOST limit lets the grid report its whole content height; the shift keeps the
        // size out of the MeasureSpec mode bits.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
