/*
 * ListView whose height grows to fit all of its rows.
 */
package com.briretec.consult.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class AHListView extends ListView {
    public AHListView(Context context) {
        super(context);
    }

    public AHListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AHListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec's 30-bit size field can hold;
        // under AT_MOST, ListView adds up the heights of all its rows.
        super.onMeasure(widthMeasureSpec,  MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
