/*
 * A ListView that grows tall enough to show all its rows instead of scrolling, done by replacing
 * the height constraint passed to the standard measurement.
 */
package com.briretec.consult.fastreply;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class SpreadListView extends ListView {
    public SpreadListView(Context context) {
        super(context);
    }

    public SpreadListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpreadListView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
        // measure with a very large AT_MOST height so all rows are laid out
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        // Shifting right by 2 keeps the size within the 30 bits a MeasureSpec leaves beside its
        // two mode bits.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
