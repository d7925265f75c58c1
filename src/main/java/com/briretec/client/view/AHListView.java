/*
 * A ListView whose height measurement ignores the parent's height limit, so it reports the height
 * needed for all of its rows.
 */
package com.briretec.client.view;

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

    public AHListView(Context context, AttributeSet attrs,  int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size that fits beside the two mode bits of a
        // measure spec; with AT_MOST, ListView measures all rows up to that size.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);

    }
}
