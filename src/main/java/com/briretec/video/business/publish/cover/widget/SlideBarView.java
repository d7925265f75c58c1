package com.briretec.video.business.publish.cover.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A frame dragged along the thumbnail strip between the bounds of {@link #setSlideRange}; its
 * place is reported as a fraction of that range.
 */
public class SlideBarView extends View {

    public interface OnProgressListener {
        void onProgress(float fraction);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnProgressListener progressListener;
    private float minX;
    private float maxX;
    private float downRawX;
    private float downTranslation;

    public SlideBarView(Context context) {
        this(context, null);
    }

    public SlideBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    /**
     * The cover style draws a thicker frame in the accent colour.
     */
    public void setCoverStyle(boolean coverStyle) {
        paint.setColor(coverStyle ? 0xFF00B386 : Color.WHITE);
        invalidate();
    }

    public void setOnProgressListener(OnProgressListener listener) {
        progressListener = listener;
    }

    public void setSlideRange(float min, float max) {
        minX = min;
        maxX = Math.max(min, max);
        setX(minX);
    }

    /**
     * Moves the bar so that its left edge is at x (kept within the range) and reports the place.
     */
    public void slideTo(float x) {
        float clamped = Math.max(minX, Math.min(maxX, x));
        setX(clamped);
        if (progressListener != null) {
            progressListener.onProgress(maxX > minX ? (clamped - minX) / (maxX - minX) : 0f);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downTranslation = getX();
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                slideTo(downTranslation + event.getRawX() - downRawX);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = paint.getStrokeWidth() / 2f;
        canvas.drawRect(half, half, getWidth() - half, getHeight() - half, paint);
    }
}
