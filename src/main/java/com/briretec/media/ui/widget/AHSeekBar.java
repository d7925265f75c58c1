/*
 * SeekBar that can refuse touches starting away from its thumb. On each press it records the
 * thumb's current bounds. When click interception is on, the press is accepted only inside those
 * bounds widened sideways by bufferRegion; otherwise every event goes to normal SeekBar handling.
 * Callers size the zone with setBufferRegion and setOnlyInterceptX and turn it on with
 * setInterceptClick.
 */
package com.briretec.media.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * 只能拖动button才有效的SeekBar
 */
public class AHSeekBar extends SeekBar {
    private boolean interceptClick = false;
    private Rect thumbBounds;
    /**
     * Extra width, in the same pixel units as touch coordinates, added to each side of the thumb.
     */
    private int bufferRegion = 100;
    private boolean onlyInterceptX = false;

    public AHSeekBar(Context context) {
        super(context);
    }

    public AHSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AHSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // getThumb() only exists from API 16 on, so older versions keep plain SeekBar behaviour.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            return super.onTouchEvent(event);
        } else {
            float x = event.getX();
            float y = event.getY();
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                thumbBounds = getThumb().getBounds();
                if (interceptClick) {
                    // Returning false for the down event means this view gets no further events of
                    // that gesture, so presses outside the zone are ignored. An accepted down is
                    // not passed to super either, but later events of the gesture are.
                    return isInBufferRegion(x, y);
                }
            }
            return super.onTouchEvent(event);
        }
    }

    private boolean isInBufferRegion(float x, float y) {
        // With no recorded bounds the press is accepted.
        if (thumbBounds == null) {
            return true;
        }
        if (onlyInterceptX) {
            // Only x is checked here: with bufferRegion 100 and a thumb spanning 200 to 240, any x
            // from 100 to 340 passes at any height.
            return thumbBounds.left - bufferRegion <= x && thumbBounds.right + bufferRegion >= x;
        } else {
            // Rect.contains excludes the right and bottom edges, and y must fall within the
            // thumb's own top and bottom, since only the sides are widened; the casts truncate the
            // float coordinates.
            return new Rect(thumbBounds.left - bufferRegion, thumbBounds.top,
                    thumbBounds.right + bufferRegion, thumbBounds.bottom).contains((int) x, (int) y);
        }
    }

    public int getBufferRegion() {
        return bufferRegion;
    }

    public void setBufferRegion(int bufferRegion) {
        this.bufferRegion = bufferRegion;
    }

    public void setOnlyInterceptX(boolean onlyInterceptX) {
        this.onlyInterceptX = onlyInterceptX;
    }

    //参数为true的时候，只能拖动button
    public void setInterceptClick(boolean interceptClick) {
        this.interceptClick = interceptClick;
    }
}
