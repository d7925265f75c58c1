/*
 * A frame layout whose measured height never drops below the largest height it has been offered
 * across measure passes.
 */
package com.briretec.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class AHLiveScreenContainerLayout extends FrameLayout {

    private List<Object> touchListeners = new ArrayList<>();

    public AHLiveScreenContainerLayout(@NonNull Context context) {
        super(context);
    }

    public AHLiveScreenContainerLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AHLiveScreenContainerLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    /**
     * Holds the largest height seen in any measure spec; it only grows for the life of the view.
     */
    int maxHeight = 0;
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int size = MeasureSpec.getSize(heightMeasureSpec);
        if (size > maxHeight) {
            maxHeight = size;
        }
        // The incoming mode is kept with the stored size. After a spec of 1920 and then 1200, the
        // layout is still measured against 1920.
        int newMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec
                .getMode(heightMeasureSpec));
        super.onMeasure(widthMeasureSpec, newMeasureSpec);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            for (Object listener : touchListeners) {
            }
        }
        return super.dispatchTouchEvent(ev);
    }

}
