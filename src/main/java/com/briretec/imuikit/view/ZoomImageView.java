package com.briretec.imuikit.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.taobao.selvodor.view.widget.JKUrlImageView;

/**
 * The gallery's image page: the picture is fitted into the view, can be zoomed with two fingers
 * (1x to {@link #MAX_SCALE}) and dragged while zoomed; a double tap toggles between fitted and
 * {@link #DOUBLE_TAP_SCALE}; a single tap closes the gallery (see {@link ZoomGestureListener}).
 */
public class ZoomImageView extends JKUrlImageView {
    public static final float MAX_SCALE = 4f;
    public static final float DOUBLE_TAP_SCALE = 2f;
    static final long ANIMATION_MS = 200;

    /** Set by the gesture listener: the second tap of a double tap went up. */
    boolean doubleTapped;
    /** Set by the gesture listener between a tap going up and its confirmation. */
    boolean singleTapUp;

    private final Matrix baseMatrix = new Matrix();
    private final Matrix current = new Matrix();
    private final float[] values = new float[9];
    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleDetector;
    private float lastX;
    private float lastY;

    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        gestureDetector = new GestureDetector(context, new ZoomGestureListener(this));
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    /** Centers the picture at the largest size that fits the view. */
    void fitImage() {
        Drawable d = getDrawable();
        int vw = getWidth();
        int vh = getHeight();
        if (d == null || vw == 0 || vh == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        baseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                new RectF(0, 0, vw, vh), Matrix.ScaleToFit.CENTER);
        current.set(baseMatrix);
        setImageMatrix(current);
    }

    /** The zoom relative to the fitted picture (1 = fitted). */
    public float getScale() {
        float base = valueOf(baseMatrix, Matrix.MSCALE_X);
        return base == 0 ? 1f : valueOf(getImageMatrix(), Matrix.MSCALE_X) / base;
    }

    private float valueOf(Matrix m, int index) {
        m.getValues(values);
        return values[index];
    }

    void zoomBy(float factor, float fx, float fy) {
        float scale = getScale();
        float target = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
        factor = target / scale;
        current.set(getImageMatrix());
        current.postScale(factor, factor, fx, fy);
        setImageMatrix(current);
    }

    /** Animates the matrix to fitted (when zoomed) or to the double-tap zoom around (fx, fy). */
    void toggleZoom(float fx, float fy) {
        Matrix target = new Matrix(baseMatrix);
        if (getScale() < DOUBLE_TAP_SCALE * 0.99f) {
            target.postScale(DOUBLE_TAP_SCALE, DOUBLE_TAP_SCALE, fx, fy);
        }
        float[] from = new float[9];
        float[] to = new float[9];
        getImageMatrix().getValues(from);
        target.getValues(to);
        for (int index : new int[]{Matrix.MSCALE_X, Matrix.MSCALE_Y, Matrix.MTRANS_X, Matrix.MTRANS_Y}) {
            ValueAnimator animator = ValueAnimator.ofFloat(from[index], to[index]);
            animator.setDuration(ANIMATION_MS);
            animator.addUpdateListener(new ZoomMatrixUpdateListener(this, index));
            animator.start();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        if (doubleTapped) {
            doubleTapped = false;
            toggleZoom(event.getX(), event.getY());
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1 && getScale() > 1f) {
                    current.set(getImageMatrix());
                    current.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    setImageMatrix(current);
                    // Keep the pager from taking the drag while the picture is zoomed.
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            default:
                break;
        }
        return true;
    }
}
