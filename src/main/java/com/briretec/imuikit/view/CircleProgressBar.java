/*
 * Draws a circular progress indicator: a faded full ring as the track, an arc starting at the top
 * that grows clockwise in proportion to progress out of maxProgress, and the percentage as text in
 * the center. Radius, stroke width and both colours come from XML attributes. The three paints are
 * built once in the constructor. setProgress stores the new value and requests a redraw through
 * postInvalidate, which can be called from any thread.
 */
package com.briretec.imuikit.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.briretec.client.u.R;
import com.briretec.client.uitils.DensityUtils;

public class CircleProgressBar extends View {
    private float radius;

    private float strokeWidth;

    private int textColor;

    private int ringColor;

    /**
     * This is the value at which the arc sweeps the full 360 degrees.
     */
    private int maxProgress = 100;

    private int progress;

    /**
     * This alpha is 85 out of 255, so the track draws at about a third of the ring colour's
     * opacity.
     */
    private int trackAlpha  = 0x55;

    private Paint progressPaint;

    private Paint trackPaint;

    private Paint textPaint;

    private float textWidth, textHeight;
    /**
     * This is the only constructor, so the view needs an AttributeSet, as it gets when inflated
     * from XML.
     */
    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context,attrs);
        readAttributes(context,attrs);
        initPaints();
    }


    private void readAttributes(Context context,AttributeSet attrs){
        // When an attribute is absent, the default given to each getter is used, such as 80 px for
        // the radius and 10 px for the stroke width.
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CircleProgressbar,0,0);
        radius = array.getDimension(R.styleable.CircleProgressbar_radius,80);
        strokeWidth = array.getDimension(R.styleable.CircleProgressbar_strokeWidth,10);
        ringColor = array.getColor(R.styleable.CircleProgressbar_ringColor,0xFF0000);
        textColor = array.getColor(R.styleable.CircleProgressbar_textColor,0xFFFFFF);
    }

    private void initPaints(){
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setDither(true);
        progressPaint.setColor(ringColor);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStrokeWidth(strokeWidth);

        trackPaint = new Paint();
        trackPaint.setAntiAlias(true);
        trackPaint.setDither(true);
        // The track uses the same colour as the progress arc and differs only by trackAlpha, set
        // below.
        trackPaint.setColor(ringColor);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setStrokeWidth(strokeWidth);
        trackPaint.setAlpha(trackAlpha);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(textColor);
        textPaint.setTextSize(DensityUtils.dp2px(getContext(),13));
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // The text height is the size of the ascent plus the descent. It is measured once, which
        // works because the text size stays fixed at 13 dp.
        textHeight = Math.abs(fontMetrics.ascent) + fontMetrics.descent;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int progress = this.progress;
        // Negative progress is drawn as 0, both for the arc and for the label.
        if(progress <= 0) {
            progress = 0;
        }

        // The oval is centered in the view. getWidth() / 2 is integer division, so a width of 201
        // gives a center x of 100.
        RectF oval = new RectF(getWidth() / 2 - radius, getHeight() / 2 - radius, getWidth() / 2 + radius, getHeight() / 2 + radius);
        canvas.drawArc(oval, 0, 360, false,trackPaint);
        // -90 degrees is the 12 o'clock position. For example, progress 25 out of 100 sweeps 90
        // degrees, ending at 3 o'clock.
        canvas.drawArc(oval, -90, ((float) progress / maxProgress) * 360, false,progressPaint);

        String text = progress +"%";
        textWidth = textPaint.measureText(text,0,text.length());

        // The text is centered horizontally by its measured width. Its baseline sits a quarter of
        // textHeight below the view's center; for example, a textHeight of 40 puts the baseline 10
        // px below center.
        canvas.drawText(text, getWidth() / 2 - textWidth / 2.0f, getHeight() / 2 + textHeight / 4.0f, textPaint);

    }

    public void setProgress(int progress){
        this.progress = progress;
        this.postInvalidate();
    }

}
