/*
 * Draws the scan frame and turns pinch gestures into a zoom value. Touches go to a
 * ScaleGestureDetector; each scale step updates zoom and reports it to the ZoomListener. When a
 * pinch ends, a delayed message tagged with messageToken is posted to FinderMessageHandler on the
 * main looper. Drawing is based on targetRect, which setTargetLocation fills from window
 * coordinates. Until that rect is non-empty, nothing is drawn.
 */
package com.briretec.scan.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * Frame of the scan area: the screen outside the target rect is shaded and the rect's corners are
 * drawn; pinching zooms the camera. The end of a pinch is reported a moment after the fingers lift,
 * through FinderMessageHandler, and only for the latest gesture (messageToken).
 */
public class ScaleFinderView extends View {
    /**
     * The what code of the zoom-end message. It is public, so code handling messages can recognize
     * it.
     */
    public static final int MSG_WHAT_FINDER = 0x5f1;
    /**
     * Milliseconds between the end of a pinch and delivery of the zoom-end message.
     */
    private static final long ZOOM_END_DELAY = 300;

    public interface ZoomListener {
        void onZoomChanged(float zoom);

        void onZoomEnd();
    }

    /**
     * Time stamp of the latest pinch end, also sent as msg.obj. It is package-private, so other
     * code in this package can read it.
     */
    long messageToken;
    private final FinderMessageHandler handler;
    private final ScaleGestureDetector scaleDetector;
    private ZoomListener zoomListener;
    /**
     * Zoom summed over all pinches. It starts at 0, never goes below 0, and has no upper bound
     * here.
     */
    private float zoom;
    private final Rect targetRect = new Rect();
    private final Paint shadowPaint = new Paint();
    private final Paint sidePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean hideRectSide;

    public ScaleFinderView(Context context) {
        this(context, null);
    }

    public ScaleFinderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScaleFinderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The handler is bound to the main looper, so the delayed zoom-end message arrives on the
        // UI thread.
        handler = new FinderMessageHandler(this, Looper.getMainLooper());
        // Shade colour as ARGB: black with alpha 0x99, which is 153 of 255 or about 60% opaque.
        shadowPaint.setColor(0x99000000);
        sidePaint.setColor(Color.WHITE);
        // The corner stroke is 6 pixels, not dp, so it looks thinner on denser screens.
        sidePaint.setStrokeWidth(6);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Each step adds (factor - 1) * 100. A factor of 1.05 adds 5 and a factor of 0.9
                // takes off 10. Math.max holds the result at 0, so pinching in at zoom 0 leaves it
                // at 0.
                zoom = Math.max(0, zoom + (detector.getScaleFactor() - 1) * 100);
                if (zoomListener != null) {
                    zoomListener.onZoomChanged(zoom);
                }
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                // Each pinch end gets a new token, so a message from an earlier pinch still in the
                // queue carries an older value.
                messageToken = System.nanoTime();
                handler.sendMessageDelayed(handler.obtainMessage(MSG_WHAT_FINDER, messageToken), ZOOM_END_DELAY);
            }
        });
    }

    public void setOnZoomOperatedListener(ZoomListener listener) {
        zoomListener = listener;
    }

    /**
     * Tells the listener that zooming ended. The message's contents are not read here.
     */
    void handleFinderMessage(Message msg) {
        if (zoomListener != null) {
            zoomListener.onZoomEnd();
        }
    }

    /**
     * Passing true hides the corner marks while the shade is still drawn.
     */
    public void setRectSideVisibility(boolean hide) {
        hideRectSide = hide;
        invalidate();
    }

    public void setRectSideColor(int color) {
        sidePaint.setColor(color);
        invalidate();
    }

    public void setRectShadowColor(int color) {
        shadowPaint.setColor(color);
        invalidate();
    }

    /**
     * The scan area in window coordinates.
     */
    public void setTargetLocation(int left, int top, int right, int bottom) {
        // Converts window coordinates to view coordinates by subtracting the view's window offset.
        // With the view at (0, 80), a window top of 300 becomes 220.
        int[] own = new int[2];
        getLocationInWindow(own);
        targetRect.set(left - own[0], top - own[1], right - own[0], bottom - own[1]);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch goes to the detector and is consumed here, whether or not it is part of a
        // pinch.
        scaleDetector.onTouchEvent(event);
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Until a non-empty target is set, not even the shade is drawn.
        if (targetRect.isEmpty()) {
            return;
        }
        int w = getWidth();
        int h = getHeight();
        // Four shade bands: full width above and below the target, then left and right of it
        // within its height, so no area is shaded twice.
        canvas.drawRect(0, 0, w, targetRect.top, shadowPaint);
        canvas.drawRect(0, targetRect.bottom, w, h, shadowPaint);
        canvas.drawRect(0, targetRect.top, targetRect.left, targetRect.bottom, shadowPaint);
        canvas.drawRect(targetRect.right, targetRect.top, w, targetRect.bottom, shadowPaint);
        if (hideRectSide) {
            return;
        }
        // Corner arms are a tenth of the shorter side. A 600x400 target gets 40-pixel arms.
        int len = Math.min(targetRect.width(), targetRect.height()) / 10;
        Rect r = targetRect;
        // Each corner gets two lines from its point, one horizontal and one vertical, both running
        // inward along the rect's edges.
        canvas.drawLine(r.left, r.top, r.left + len, r.top, sidePaint);
        canvas.drawLine(r.left, r.top, r.left, r.top + len, sidePaint);
        canvas.drawLine(r.right, r.top, r.right - len, r.top, sidePaint);
        canvas.drawLine(r.right, r.top, r.right, r.top + len, sidePaint);
        canvas.drawLine(r.left, r.bottom, r.left + len, r.bottom, sidePaint);
        canvas.drawLine(r.left, r.bottom, r.left, r.bottom - len, sidePaint);
        canvas.drawLine(r.right, r.bottom, r.right - len, r.bottom, sidePaint);
        canvas.drawLine(r.right, r.bottom, r.right, r.bottom - len, sidePaint);
    }
}
