/*
 * A SeekBar that can ignore touch-downs away from its thumb, so that only drags starting near the
 * thumb move it.
 */
package com.briretec.live.view;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

public class CustomSeekBar extends SeekBar {

    // 用来保存拖动条块的rect
    private Rect thumbBounds;
    // 只有点击滑块才能触发事件
    private boolean interceptClick = false;

    public CustomSeekBar(Context context) {
        super(context);
    }

    public CustomSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // getThumb needs API 16, so older versions keep the stock behaviour.
        if (Build.VERSION.SDK_INT < 16) {
            return super.onTouchEvent(event);
        }

        float x = event.getX();
        float y = event.getY();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            thumbBounds = getThumb().getBounds();
            if (interceptClick){
                // Returning false declines the gesture, so its later events are not delivered
                // here. Returning true claims the gesture without passing the down event to
                // SeekBar, so the thumb does not jump to the touch point.
                return isNearThumb(x, y);
            }
        }
        return super.onTouchEvent(event);
    }

    private boolean isNearThumb(float x, float y) {
        if (thumbBounds == null ) {
            // With no recorded bounds, every touch is accepted.
            return true;
        }

        // Widens the thumb by 70 px on each side while keeping its vertical span. A thumb from x
        // 100 to 140 accepts x from 30 up to 209, since Rect.contains excludes the right edge.
        Rect nearThumb = new Rect(thumbBounds.left - 70, thumbBounds.top, thumbBounds.right + 70, thumbBounds.bottom);
        if (nearThumb.contains((int) x, (int) y)) {
            return true;
        }
        return false;
    }

    /**
     * 设置只有点住块才能滑动
     */
    public void setInterceptClick(boolean isLimit) {
        interceptClick = isLimit;
    }
}
