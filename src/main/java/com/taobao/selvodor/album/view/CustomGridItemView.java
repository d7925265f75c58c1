/*
 * Image view for grid cells that is always square: after the normal ImageView measurement, the
 * measured width is reused as the height, so a 240 px wide cell is also 240 px tall, whatever
 * height the parent offered.
 */
package com.taobao.selvodor.album.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CustomGridItemView extends ImageView {


    public CustomGridItemView(Context context) {
        super(context);
    }


    public CustomGridItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }



    public CustomGridItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = getMeasuredWidth();
        int h = w;
        setMeasuredDimension(w, h);
    }
}
