/*
 * A FrameLayout that watches touches for the configured multi-pointer hold and opens the
 * screenshot feedback screen when the hold fires. Otherwise it passes each event to the first
 * child of its parent and reports that child's measured size as its own.
 */
package com.tmall.wireless.screenshotfeedback.trigger.gesture;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tmall.wireless.screenshotfeedback.ScreenshotFeedback;

public class GestureFrameLayout extends FrameLayout {
    private View contentView;
    private LongPressDetector holdDetector;

    public GestureFrameLayout(Context context) {
        super(context);
        // Both GestureConfig values are read once here, so later changes to them don't reach an
        // existing layout.
        holdDetector = new LongPressDetector(GestureConfig.getMinPointers(), GestureConfig
                .getMaxDistance());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Once the detector reports a hold, it keeps returning true until the next ACTION_DOWN, so
        // the rest of that gesture is consumed here.
        if (GestureConfig.isActive() && holdDetector.handleTouch(event)) {
            ScreenshotFeedback sf = ScreenshotFeedback.getInstance();
            // The cast requires the view's context to be an Activity.
            sf.show((Activity) getContext());
            return true;
        }
        if (contentView == null) {
            // Resolved lazily because the parent isn't known at construction; this needs the
            // layout to sit in a ViewGroup whose child 0 is the content.
            contentView = ((ViewGroup) getParent()).getChildAt(0);
        }
        return contentView.dispatchTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (contentView == null) {
            contentView = ((ViewGroup) getParent()).getChildAt(0);
        }
        // No children are measured here; the size is whatever the content view measured last.
        setMeasuredDimension(contentView.getMeasuredWidth(), contentView.getMeasuredHeight());
    }
}
