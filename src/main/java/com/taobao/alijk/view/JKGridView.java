/*
 * GridView that measures itself tall enough to lay out all of its items, instead of scrolling its
 * own rows.
 */
package com.taobao.alijk.view;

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

    public JKGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 以最大可用高度测量，显示全部条目
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can hold, because its top two
        // bits carry the mode. AT_MOST with that size lets the grid take the full height of all
        // its rows.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
