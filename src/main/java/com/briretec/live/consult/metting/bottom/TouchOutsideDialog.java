/*
 * Dialog that reports taps outside its window to an optional listener, which can consume them;
 * with no listener, or while the dialog is hidden, touches go to Dialog's own handling.
 */
package com.briretec.live.consult.metting.bottom;

import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;

public class TouchOutsideDialog extends Dialog {

    public interface OutsideTouchListener {
        boolean onOutsideTouch();
    }

    private OutsideTouchListener listener;

    public void setOutsideTouchListener(OutsideTouchListener touchListener) {
        listener = touchListener;
    }

    public TouchOutsideDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {

        if (!isShowing() || listener == null) {
            return super.onTouchEvent(event);
        }

        boolean touch = false;

        // An ACTION_UP counts as outside when it lands beyond the window bounds plus the touch
        // slop, and an ACTION_OUTSIDE always counts.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            touch = isOutsideTouch(getContext(), event);
        }

        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            touch = true;
        }

        // The event is swallowed only when the listener returns true; false lets Dialog's default
        // touch handling run as well.
        if (touch && listener.onOutsideTouch()) {
            return true;
        }

        return super.onTouchEvent(event);
    }

    /**
     * 获取是否超出边界
     */
    private boolean isOutsideTouch(Context context, MotionEvent event) {
        final int x = (int) event.getX();
        final int y = (int) event.getY();
        final int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
        final View decorView = getWindow().getDecorView();

        // For example, with a slop of 16 and a 1000-wide decor view, x = 1010 is inside, while x =
        // 1017 or x = -17 is outside.
        return (x < -slop) || (y < -slop)
                || (x > (decorView.getWidth() + slop))
                || (y > (decorView.getHeight() + slop));
    }
}
