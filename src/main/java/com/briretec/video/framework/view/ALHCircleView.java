/*
 * Draws a filled, anti-aliased circle in the centre of the view, in the colour passed to setColor.
 */
package com.briretec.video.framework.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.view.View;

/**
 * 画一个实心圈的自定义view
 */
public class ALHCircleView extends View {
    private Point center;

    private Paint paint;

    public ALHCircleView(Context context) {
        super(context);

        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The centre is recomputed on every measure; onDraw reads it, so drawing depends on a
        // measure having happened first.
        center = new Point(getMeasuredWidth() / 2, getMeasuredHeight() / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The radius is half the width even if the view is shorter, e.g. 100x60 draws a radius-50
        // circle cut off at top and bottom.
        canvas.drawCircle(center.x, center.y, getMeasuredWidth() / 2, paint);
    }
}
