package com.briretec.video.framework.view.gesture;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Multi-finger detector. It reports focus movement, span scale and rotation of the first valid
 * pointer pair between consecutive move events.
 */
public class MultiTouchDetector {
    private float currentSpan, startSpan, baseSpan;
    private float startFocusX, lastFocusX, baseFocusX;
    private float startFocusY, lastFocusY, baseFocusY;
    private float currentAngle, lastAngle;
    private long eventTime;
    private long lastEventTime;

    private boolean inProgress;
    private final Context context;
    private final MultiTouchListener listener;
    private int touchSlopSquare;
    private int spanSlop;

    public MultiTouchDetector(Context context, MultiTouchListener listener) {
        this.context = context;
        this.listener = listener;
        ViewConfiguration configuration = ViewConfiguration.get(context);
        final int touchSlop = configuration.getScaledTouchSlop();
        touchSlopSquare = touchSlop * touchSlop;
        // The span must change by twice the touch slop before a gesture begins.
        spanSlop = configuration.getScaledTouchSlop() << 1;
    }

    public boolean onTouchEvent(MotionEvent event) {
        eventTime = event.getEventTime();
        int action = event.getActionMasked();

        final int pointerCount = event.getPointerCount();

        final boolean isUp = action == MotionEvent.ACTION_UP
                || action == MotionEvent.ACTION_CANCEL;
        final boolean isDown = action == MotionEvent.ACTION_DOWN;

        // DOWN, UP and CANCEL all end a running gesture; UP and CANCEL stop processing here.
        if (isDown || isUp) {
            if (inProgress) {
                listener.onEnd(this);
                inProgress = false;
            }
            if (isUp) {// end of gesture
                return true;
            }
        }

        // Any change in the set of pointers re-anchors the baselines, so focus, span and angle do
        // not jump when a finger is added or lifted.
        final boolean isNewAnchor = action == MotionEvent.ACTION_DOWN
                || action == MotionEvent.ACTION_POINTER_DOWN
                || action == MotionEvent.ACTION_POINTER_UP;
        final boolean isPointerUp = action == MotionEvent.ACTION_POINTER_UP;

        // On POINTER_UP the lifting pointer is still in the event, so it is excluded from every
        // sum below.
        int skipIndex = isPointerUp ? event.getActionIndex() : -1;

        // the center of all valid touch grips.
        float anchorFocusX = 0.0f, anchorFocusY = 0.0f;
        float newSpanX = 0.0f, newSpanY = 0.0f;

        // find anchor point
        {
            // Determine focal point
            final int count = isPointerUp ? pointerCount - 1 : pointerCount;
            float sumX = 0.0f, sumY = 0.0f;
            for (int i = 0; i < pointerCount; i++) {
                if (skipIndex == i)
                    continue;
                sumX += event.getX(i);
                sumY += event.getY(i);
            }

            anchorFocusX = sumX / count;
            anchorFocusY = sumY / count;

            // Determine average deviation from focal point
            float devX = 0.0f, devY = 0.0f;
            for (int i = 0; i < pointerCount; i++) {
                if (skipIndex == i)
                    continue;
                devX += Math.abs(event.getX(i) - anchorFocusX);
                devY += Math.abs(event.getY(i) - anchorFocusY);
            }
            newSpanX = devX/count*2;
            newSpanY = devY/count*2;
        }
        final float newSpan = (float) Math.hypot(newSpanX, newSpanY);
        // With fewer than two valid pointers the angle stays 0.
        float newAngle = 0.0f;
        
        // angle of the first pair of valid pointers
        outer:
        for (int i = 0; i < pointerCount; i++) {
            if (skipIndex == i)
                continue;
            for (int j = i + 1; j < pointerCount; j++) {
                if (skipIndex == j)
                    continue;

                final float cos = (event.getX(i) - event.getX(j));
                final float sin = (event.getY(i) - event.getY(j));

                // the direction from j to i
                double d = Math.toDegrees(Math.atan2(sin, cos));

                // localize to 0 ~ 359 here
                d = (d + 360) % 360;

                // clockwise, from small to large d, [0-359]
                newAngle += d;
                break outer;
            }
        }

        final boolean wasInProgress = inProgress;

        // Ends the running gesture on a re-anchor. wasInProgress then restarts it below with fresh
        // baselines.
        if (inProgress && isNewAnchor) {
            listener.onEnd(this);
            inProgress = false;
        }

        // initial values
        if (isNewAnchor) {
            currentSpan = newSpan;
            startSpan = currentSpan;
            baseSpan = currentSpan;
            startFocusX = anchorFocusX;
            lastFocusX = startFocusX;
            baseFocusX = startFocusX;
            startFocusY = anchorFocusY;
            lastFocusY = startFocusY;
            baseFocusY = startFocusY;
            currentAngle = newAngle;
            lastAngle = currentAngle;
        }

        // Begins on a restart after a re-anchor, or when the span or focus has moved past the slop
        // from the base values. If onBegin returns false the detector stays idle and checks again
        // on the next event.
        if (!inProgress
                && (wasInProgress || Math.abs(newSpan - baseSpan) > spanSlop
                || Math.pow(startFocusX - baseFocusX, 2) + Math.pow(startFocusY - baseFocusY, 2) > touchSlopSquare)) {

            currentSpan = newSpan;
            startSpan = newSpan;
            lastEventTime = eventTime;
            startFocusX = anchorFocusX;
            lastFocusX = startFocusX;
            startFocusY = anchorFocusY;
            lastFocusY = startFocusY;
            currentAngle = newAngle;
            lastAngle = currentAngle;

            inProgress = listener.onBegin(this);
        }
        boolean handled = true;
        // These updates also run outside a gesture. The base values stay at the anchor, so the
        // slop is measured from where the fingers settled.
        if (action == MotionEvent.ACTION_MOVE) {
            currentSpan = newSpan;
            startFocusX = anchorFocusX;
            startFocusY = anchorFocusY;
            currentAngle = newAngle;
            if (inProgress) {
                getScaleFactor();
                getAngleDelta();
                if (getFocusDeltaX() != 0.0f || getFocusDeltaY() != 0.0f)
                    listener.onMove(this);

                if (getScaleFactor() != 1.0f || getAngleDelta() != 0.0f)
                    listener.onScale(this);
            }

            // Advances the previous values so the next deltas cover only one move event.
            startSpan = currentSpan;
            lastFocusX = startFocusX;
            lastFocusY = startFocusY;
            lastAngle = currentAngle;
            lastEventTime = eventTime;
        }

        return handled;
    }

    /**
     * Return the change in focal point x coordinates since the previous
     * move event, or since the beginning of the gesture.
     *
     * @return The change in X coordinate of the focal point between the
     * most recent two gesture events.
     */
    public float getFocusDeltaX() {
        return startFocusX - lastFocusX;
    }

    /**
     * Return the change in focal point y coordinates since the previous
     * move event, or since the beginning of the gesture.
     *
     * @return The change in Y coordinate of the focal point between the
     * most recent two gesture events.
     */
    public float getFocusDeltaY() {
        return startFocusY - lastFocusY;
    }

    // change of the angle in degrees between the most recent two gesture events
    public float getAngleDelta() {
        return currentAngle - lastAngle;
    }

    /**
     * Return the scaling factor from the previous span to the current span,
     * or 1 if the previous span is not positive.
     *
     * @return The current scaling factor.
     */
    public float getScaleFactor() {
        // A zero span, as with one finger, gives a factor of 1.
        return startSpan > 0 ? currentSpan / startSpan : 1.0f;
    }

    public static interface MultiTouchListener {
        public void onScale(MultiTouchDetector detector);

        public void onMove(MultiTouchDetector detector);

        public boolean onBegin(MultiTouchDetector detector);

        public void onEnd(MultiTouchDetector detector);
    }

    /**
     * No-op callbacks; onBegin accepts every gesture.
     */
    public static class MultiTouchAdapter implements MultiTouchListener {
        @Override
        public void onScale(MultiTouchDetector detector) {

        }

        @Override
        public void onMove(MultiTouchDetector detector) {

        }

        @Override
        public boolean onBegin(MultiTouchDetector detector) {
            return true;
        }

        @Override
        public void onEnd(MultiTouchDetector detector) {

        }
    }

}
