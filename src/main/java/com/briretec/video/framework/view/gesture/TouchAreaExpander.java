/*
 * Grows a view's touch area by having its parent delegate nearby touches to it.
 */
package com.briretec.video.framework.view.gesture;

import android.view.View;

public class TouchAreaExpander {
    public static void expandTouchArea(final View bigView, final int expandTouchWidth) {
        if (bigView == null)
            return;
        final View parent = (View) bigView.getParent();  //button的父控件
        // Posted, so the hit rectangle is read on a later pass of the parent's message queue
        // rather than during this call.
        parent.post(new TouchAreaTask(bigView, expandTouchWidth, parent));
    }
}
