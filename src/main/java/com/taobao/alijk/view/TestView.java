/*
 * Plain View with no drawing of its own; it measures exactly as the base View does and stores the
 * constructor's context in a field.
 */
package com.taobao.alijk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

public class TestView extends View {

    private Context context;


    public TestView(Context context) {
        this(context, null);
    }

    public TestView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TestView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        storeContext(context, attrs);
    }

    /**
     * The attrs argument is accepted but not read.
     */
    private void storeContext(Context context, AttributeSet attrs){
        this.context = context;
    }

    /**
     * Sets the same width and height that super.onMeasure just stored, so the result matches
     * View's default measuring.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = this.getMeasuredWidth();
        int height = this.getMeasuredHeight();
        int paddingLeft = this.getPaddingLeft();
        int paddingRight = this.getPaddingRight();
        int paddingTop = this.getPaddingTop();
        int paddingBottom = this.getPaddingBottom();
        this.setMeasuredDimension(width, height);
    }

    /**
     * Both this and onDraw below defer entirely to View and add nothing.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
