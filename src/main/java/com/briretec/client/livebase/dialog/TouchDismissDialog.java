/*
 * Dialog that consults a callback before its normal touch handling whenever a touch lands outside
 * its window. A release farther than the window touch slop beyond the decor view counts as
 * outside, and so does an ACTION_OUTSIDE event. If the callback returns true, the event is
 * consumed and the base Dialog never sees it.
 */
package com.briretec.client.livebase.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;

public class TouchDismissDialog extends Dialog {
    private OutsideTouchCallback touchCallback;

    public void setOutsideTouchListener(OutsideTouchCallback callback) {
        touchCallback = callback;
    }

    public TouchDismissDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        if (this.isShowing() && touchCallback != null) {
            // && binds tighter than ||, so an ACTION_OUTSIDE event qualifies without the position
            // check.
            if (event.getAction() == MotionEvent.ACTION_UP && this.isTouchOutside(this.getContext(), event) || event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                if (touchCallback.onOutsideTouch()) {
                    return true;
                }
            }
        }

        // Inside touches, callbacks returning false, and dialogs without a callback all reach the
        // platform's handling here.
        return super.onTouchEvent(event);
    }

    private boolean isTouchOutside(Context context, MotionEvent event) {
        int x = (int)event.getX();
        int y = (int)event.getY();
        int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
        View decorView = this.getWindow().getDecorView();
        // For example, with a slop of 16 and a decor view 1080 pixels wide, x = -20 and x = 1100
        // are outside, but x = -10 is not.
        return x < -slop || y < -slop || x > decorView.getWidth() + slop || y > decorView.getHeight() + slop;
    }

    public interface OutsideTouchCallback {
        boolean onOutsideTouch();
    }
}
