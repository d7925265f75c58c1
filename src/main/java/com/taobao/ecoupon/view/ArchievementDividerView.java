/*
 * Draws a fixed-size vertical divider. onMeasure ignores the parent's constraints and sets a 2 px
 * width and a height taken from a dimension resource. onDraw strokes a light grey 2 px line along
 * the left edge.
 */
package com.taobao.ecoupon.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.taobao.selvodor.dr.portal.PortalResources;
import com.taobao.selvodor.utils.SystemUtils;

/**
 * 分割线。
 *
 */
public class ArchievementDividerView extends View {
    private Context context;
    private Paint dividerPaint = new Paint();

    public ArchievementDividerView(Context context) {
        this(context, null);
    }

    public ArchievementDividerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArchievementDividerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initPaint(context, attrs);
    }

    private void initPaint(Context context, AttributeSet attrs) {
        this.context = context;
        this.dividerPaint.setColor(Color.parseColor("#E6E6E6"));
        this.dividerPaint.setAntiAlias(true);
        this.dividerPaint.setStyle(Paint.Style.STROKE);
        this.dividerPaint.setStrokeWidth(2);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The result of the super call is replaced right away, so the width and height given in
        // layout params do not change this view's size.
        setMeasuredDimension(2, getContext().getResources().getDimensionPixelSize(PortalResources.Dimen.selvodor_dr_single_archivement_width));
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The line runs at x 0 from 25 dp to 113 dp down, converted to pixels for the device; if
        // the measured height is under 113 dp, the lower end is cut off.
        canvas.drawLine(0, SystemUtils.dp2px(getContext(), 25), 0, SystemUtils.dp2px(getContext(), 113), dividerPaint);
    }
}
