/*
 * Draws a spinning ring whose sweep gradient runs from transparent to an opaque colour. It redraws
 * endlessly by calling invalidate at the end of each onDraw. Each frame turns the ring by
 * rotateRate degrees, and callers can replace the stroke width, radius, gradient and rate.
 */
package com.briretec.video.framework.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.view.View;

import com.briretec.video.framework.util.DrawableUtils2;

public class ALHLoadingView extends View {
    private Paint paint;
    private float rotation;
    private float circleRadius;
    private float rotateRate = 8;
    private float strokeWidth;

    public ALHLoadingView(Context context){
        super(context);
        initPaint();
    }

    private void initPaint(){
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        strokeWidth = DrawableUtils2.dipToPxInt(4f);
        paint.setStrokeWidth(strokeWidth);
        int[] colors = new int[]{Color.TRANSPARENT, 0xFF00B386, Color.TRANSPARENT};
        // Stops at 0, 1 and 1: the colour ramps from transparent to solid over the whole turn,
        // then falls back to transparent at the end.
        float[] relativePosition = new float[]{0f, 1f, 1f};
        // Centred at 0,0 because onDraw moves the canvas origin to the view centre before drawing.
        SweepGradient sweepGradient = new SweepGradient(0, 0, colors, relativePosition);
        paint.setShader(sweepGradient);
    }

    public void setStokeWidth(float width){
        strokeWidth = width;
        paint.setStrokeWidth(width);
    }

    public void setCircleRadius(float radius){
        circleRadius = radius;
    }

    /**
     * 设置扫描渐变颜色
     */
    public void setLoadingSweepGradient(SweepGradient sweepGradient){
        paint.setShader(sweepGradient);
    }

    public void setRotateRate(int rate){
        rotateRate = rate;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Returning here also skips invalidate, so the redraw loop stops while the view is not
        // visible.
        if(getVisibility() != View.VISIBLE) return;
        super.onDraw(canvas);
        canvas.save();
        canvas.translate(getWidth() / 2, getHeight() / 2);
        canvas.rotate(rotation);
        // A radius of 0 means none was set, and the ring fits the width. Width 100 with stroke 12
        // gives radius 44, so the outer edge of the stroke touches the view edge.
        if(circleRadius == 0){
            canvas.drawCircle(0, 0, (getWidth() - strokeWidth)/2, paint);
        }else{
            canvas.drawCircle(0, 0, circleRadius, paint);
        }
        // Wraps the angle: at 356 with rate 8, the next angle is 4.
        rotation = (rotation + rotateRate) % 360f;
        canvas.restore();
        invalidate();
    }
}
