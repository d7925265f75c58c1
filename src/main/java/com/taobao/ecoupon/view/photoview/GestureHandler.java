/*
 * Turns raw touch events into drag, fling and pinch-scale callbacks on a GestureListener. Each
 * event passes through three layers: the scale layer feeds a ScaleGestureDetector, then the
 * multi-pointer layer picks which pointer's coordinates to read, then the drag layer applies the
 * touch slop, reports movement as deltas and, on release, measures velocity to decide on a fling.
 * The drag and multi-pointer layers share lastX and lastY, so when the active pointer changes its
 * new position becomes the reference. Every event of a gesture, starting with the down, must go
 * through onTouchEvent in order, because the velocity tracker and drag flag are set up on the
 * down.
 */
package com.taobao.ecoupon.view.photoview;

import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

public abstract class GestureHandler {
    /**
     * Set only by create; the drag layer calls it with no null check, so handlers must be obtained
     * through create.
     */
    GestureListener listener;

    /**
     * onDrag gets the change since the last reported position; onFling gets the release point and
     * the negated velocity in pixels per second.
     */
    public interface GestureListener {
        void onDrag(float dx, float dy);

        void onFling(float x, float y, float velocityX, float velocityY);

        void onScale(float scaleFactor, float focusX, float focusY);
    }

    public abstract boolean isInProgress();

    public abstract boolean onTouchEvent(MotionEvent motionEvent);

    /**
     * Always builds the scale handler, so every returned handler runs the full three-layer chain
     * whatever the platform version.
     */
    public static GestureHandler create(Context context, GestureListener listener) {
        int sdk = Build.VERSION.SDK_INT;
        GestureHandler handler = new ScaleGestureHandler(context);
        handler.listener = listener;
        return handler;
    }

    private static class DragGestureHandler extends GestureHandler {
        float lastX;
        float lastY;
        /**
         * Both come from ViewConfiguration already scaled to the screen density, in pixels and
         * pixels per second.
         */
        final float minFlingVelocity;
        final float touchSlop;
        private VelocityTracker velocityTracker;
        private boolean dragging = false;

        public DragGestureHandler(Context context) {
            ViewConfiguration configuration = ViewConfiguration.get(context);
            this.minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
            this.touchSlop = configuration.getScaledTouchSlop();
        }

        float getEventX(MotionEvent ev) {
            return ev.getX();
        }

        float getEventY(MotionEvent ev) {
            return ev.getY();
        }

        @Override // com.taobao.ecoupon.view.photoview.GestureHandler
        public boolean onTouchEvent(MotionEvent event) {
            // Actions are compared unmasked (0 down, 1 up, 2 move, 3 cancel), so pointer down and
            // up events match no case here and only pass through.
            switch (event.getAction()) {
                case 0:
                    // A new tracker for each gesture; the up and cancel branches recycle it and
                    // set it to null.
                    this.velocityTracker = VelocityTracker.obtain();
                    this.velocityTracker.addMovement(event);
                    this.lastX = getEventX(event);
                    this.lastY = getEventY(event);
                    this.dragging = false;
                    break;
                case 1:
                    // Only a gesture that passed the slop can fling, so a tap releases without
                    // calling onFling.
                    if (this.dragging && this.velocityTracker != null) {
                        this.lastX = getEventX(event);
                        this.lastY = getEventY(event);
                        this.velocityTracker.addMovement(event);
                        // 1000 gives pixels per second, the unit of minFlingVelocity. Example: vX
                        // -1200, vY 300, minimum 150: the larger magnitude 1200 passes, and
                        // onFling gets (1200, -300).
                        this.velocityTracker.computeCurrentVelocity(1000);
                        float vX = this.velocityTracker.getXVelocity();
                        float vY = this.velocityTracker.getYVelocity();
                        if (Math.max(Math.abs(vX), Math.abs(vY)) >= this.minFlingVelocity) {
                            this.listener.onFling(this.lastX, this.lastY, -vX, -vY);
                        }
                    }
                    if (this.velocityTracker != null) {
                        this.velocityTracker.recycle();
                        this.velocityTracker = null;
                        break;
                    }
                    break;
                case 2:
                    float x = getEventX(event);
                    float y = getEventY(event);
                    float dx = x - this.lastX;
                    float dy = y - this.lastY;
                    // Dragging starts only once the movement exceeds the touch slop
                    if (!this.dragging) {
                        // While not dragging, lastX and lastY stay at the down point, so the slop
                        // test measures total displacement. With slop 8, a move to (3,4) gives
                        // distance 5 and nothing happens; a move to (6,8) gives distance 10, and
                        // the first onDrag gets the whole (6,8).
                        this.dragging = Math.sqrt((double) ((dx * dx) + (dy * dy))) >= ((double) this.touchSlop);
                    }
                    if (this.dragging) {
                        this.listener.onDrag(dx, dy);
                        this.lastX = x;
                        this.lastY = y;
                        // Velocity samples are recorded only once dragging has started.
                        if (this.velocityTracker != null) {
                            this.velocityTracker.addMovement(event);
                            break;
                        }
                    }
                    break;
                case 3:
                    if (this.velocityTracker != null) {
                        this.velocityTracker.recycle();
                        this.velocityTracker = null;
                        break;
                    }
                    break;
            }
            return true;
        }

        @Override // com.taobao.ecoupon.view.photoview.GestureHandler
        public boolean isInProgress() {
            return false;
        }
    }

    private static class MultiPointerGestureHandler extends DragGestureHandler {
        /**
         * -1 means no pointer is being followed; the index is looked up again on every event
         * because pointer indices can shift.
         */
        private int activePointerId = -1;
        private int activePointerIndex = 0;

        public MultiPointerGestureHandler(Context context) {
            super(context);
        }

        @Override // com.taobao.ecoupon.view.photoview.GestureHandler.DragGestureHandler
        float getEventX(MotionEvent event) {
            try {
                // findPointerIndex returns -1 when the id is missing from the event; the resulting
                // exception falls back to pointer index 0.
                return event.getX(this.activePointerIndex);
            } catch (Exception e) {
                return event.getX();
            }
        }

        @Override // com.taobao.ecoupon.view.photoview.GestureHandler.DragGestureHandler
        float getEventY(MotionEvent event) {
            try {
                return event.getY(this.activePointerIndex);
            } catch (Exception e) {
                return event.getY();
            }
        }

        @Override // com.taobao.ecoupon.view.photoview.GestureHandler.DragGestureHandler, com.taobao.ecoupon.view.photoview.GestureHandler
        public boolean onTouchEvent(MotionEvent event) {
            // Masking with 255 exposes pointer events, so 6 is a secondary pointer going up; the
            // pointer's index sits in bits 8 to 15.
            switch (event.getAction() & 255) {
                case 0:
                    this.activePointerId = event.getPointerId(0);
                    break;
                case 1:
                case 3:
                    this.activePointerId = -1;
                    break;
                case 6:
                    // The active pointer went up: continue tracking with the other pointer
                    int pointerIndex = (event.getAction() >> 8) & 255;
                    if (event.getPointerId(pointerIndex) == this.activePointerId) {
                        // Takes index 1 if the lifted pointer was index 0, otherwise index 0.
                        // Resetting lastX and lastY to that pointer keeps the next move delta from
                        // jumping between fingers.
                        int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                        this.activePointerId = event.getPointerId(newPointerIndex);
                        this.lastX = event.getX(newPointerIndex);
                        this.lastY = event.getY(newPointerIndex);
                        break;
                    }
                    break;
            }
            int pointerIndex2 = this.activePointerId;
            // Runs before super so the drag layer reads the active pointer; with no active pointer
            // it looks up pointer id 0.
            this.activePointerIndex = event.findPointerIndex(pointerIndex2 != -1 ? pointerIndex2 : 0);
            return super.onTouchEvent(event);
        }
    }

    private static class ScaleGestureHandler extends MultiPointerGestureHandler {
        private final ScaleGestureDetector.OnScaleGestureListener scaleListener;
        private final ScaleGestureDetector detector;

        public ScaleGestureHandler(Context context) {
            super(context);
            this.scaleListener = new ScaleListener(this);
            // The ScaleListener is bound to this handler and receives the detector's callbacks.
            this.detector = new ScaleGestureDetector(context, this.scaleListener);
        }

        @Override // com.taobao.ecoupon.view.photoview.GestureHandler
        public boolean isInProgress() {
            return this.detector.isInProgress();
        }

        @Override // com.taobao.ecoupon.view.photoview.GestureHandler.MultiPointerGestureHandler, com.taobao.ecoupon.view.photoview.GestureHandler.DragGestureHandler, com.taobao.ecoupon.view.photoview.GestureHandler
        public boolean onTouchEvent(MotionEvent event) {
            // The detector sees each event first, but the drag chain still runs on the same event,
            // so a pinch's pointer moves also reach onDrag; isInProgress reports the detector's
            // state.
            this.detector.onTouchEvent(event);
            return super.onTouchEvent(event);
        }
    }
}
