/*
 * Subclasses the platform GestureDetector and overrides its listener setters, long-press switch
 * and both event entry points, each forwarding unchanged to the superclass, so it behaves exactly
 * like GestureDetector.
 */
package com.briretec.video.framework.view.gesture;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class ExtendedGestureDetector extends GestureDetector {

    public ExtendedGestureDetector(Context context, OnGestureListener listener) {
        super(context, listener);
    }

    @Override
    public void setOnDoubleTapListener(OnDoubleTapListener onDoubleTapListener) {
        super.setOnDoubleTapListener(onDoubleTapListener);
    }

    @Override
    public void setContextClickListener(OnContextClickListener onContextClickListener) {
        super.setContextClickListener(onContextClickListener);
    }

    @Override
    public void setIsLongpressEnabled(boolean isLongpressEnabled) {
        super.setIsLongpressEnabled(isLongpressEnabled);
    }

    @Override
    public boolean isLongpressEnabled() {
        return super.isLongpressEnabled();
    }

    /**
     * Passes the event straight to GestureDetector's recognition and returns the superclass's own
     * handled flag.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        return super.onGenericMotionEvent(event);
    }
}
