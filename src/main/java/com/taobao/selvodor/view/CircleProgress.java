/*
 * Draws a two-layer ring: first the whole circle in the unfinished paint, then an arc of
 * progress/max of 360 degrees in the finished paint on top of it. Each setter stores its value and
 * calls invalidate so that onDraw repaints. Nothing is read from the AttributeSet, so colours,
 * widths and the start angle keep the Paint and field defaults until they are set.
 */
package com.taobao.selvodor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring that shows progress / max as a coloured arc from the starting degree, clockwise, over a
 * ring in the unfinished colour.
 */
public class CircleProgress extends View {
    private final Paint finishedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unfinishedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    /**
     * max stays positive because setMax ignores 0 or less, which keeps the division in onDraw
     * defined.
     */
    private int max = 100;
    private int progress;
    private int startingDegree;

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        finishedPaint.setStyle(Paint.Style.STROKE);
        unfinishedPaint.setStyle(Paint.Style.STROKE);
    }

    public void setMax(int max) {
        if (max > 0) {
            this.max = max;
            invalidate();
        }
    }

    public void setProgress(int progress) {
        // Progress past the maximum shows a full ring.
        this.progress = Math.min(progress, max);
        invalidate();
    }

    public void setFinishedStrokeColor(int color) {
        finishedPaint.setColor(color);
        invalidate();
    }

    public void setUnfinishedStrokeColor(int color) {
        unfinishedPaint.setColor(color);
        invalidate();
    }

    public void setFinishedStrokeWidth(float width) {
        finishedPaint.setStrokeWidth(width);
        invalidate();
    }

    public void setUnfinishedStrokeWidth(float width) {
        unfinishedPaint.setStrokeWidth(width);
        invalidate();
    }

    public void setStartingDegree(int startingDegree) {
        this.startingDegree = startingDegree;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The box is inset by half the thicker stroke so that the stroke, which is centred on the
        // path, stays inside the view; a 10px stroke in a 100px view gives bounds from 5 to 95.
        float inset = Math.max(finishedPaint.getStrokeWidth(), unfinishedPaint.getStrokeWidth()) / 2f;
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // The full background ring is drawn first so that the finished arc paints over it.
        canvas.drawArc(bounds, 0, 360, false, unfinishedPaint);
        // The sweep is computed in float: progress 25 of max 100 gives 90 degrees, measured from
        // startingDegree, where 0 is the 3 o'clock position and angles grow clockwise.
        canvas.drawArc(bounds, startingDegree, progress * 360f / max, false, finishedPaint);
    }
}
