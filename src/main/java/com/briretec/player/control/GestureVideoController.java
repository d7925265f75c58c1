/*
 * Routes touches to a GestureDetector built in initialize: a confirmed single tap calls
 * onPlayClick on the player control, and a double tap calls pause. Both do nothing before setup,
 * while videoControl is still null. When gesturesEnabled is false or the detector does not take
 * the event, it goes to the normal view handling.
 */
package com.briretec.player.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * A control layer that plays or pauses on a tap and on a double tap, unless gestures are off.
 */
public abstract class GestureVideoController extends BaseVideoControllerView {

    /**
     * Subclasses may clear this to let every touch fall through to the default handling.
     */
    protected boolean gesturesEnabled = true;
    private GestureDetector gestureDetector;

    public GestureVideoController(Context context) {
        this(context, null);
    }

    public GestureVideoController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GestureVideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initialize(Context context) {
        super.initialize(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Taking the down event makes onTouchEvent return true, so the rest of the gesture
                // is delivered and taps can be detected.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Fires only after the double-tap timeout passes, so a double tap never also
                // counts as a single tap.
                if (videoControl != null) {
                    videoControl.onPlayClick();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (videoControl != null) {
                    videoControl.pause();
                }
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (gesturesEnabled && gestureDetector != null && gestureDetector.onTouchEvent(event)) {
            return true;
        }
        return super.onTouchEvent(event);
    }
}
