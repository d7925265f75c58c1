/*
 * Holds the view to overlay and an optional listener that FloatingWindowManager calls after adding
 * or removing it; shouldShow returns true here, so unless overridden the show task never skips on
 * its account.
 */
package com.briretec.rtc.base.floatingwidow;

import android.view.View;

/**
 * 悬浮窗数据对象
 *
 */
public class FloatingWindowObject {

    private View mFloatingView;
    private IFloatingWidowStateListener widowStateListener;

    public View getFloatingView() {
        return mFloatingView;
    }

    public void setFloatingView(View mFloatingView) {
        this.mFloatingView = mFloatingView;
    }

    public IFloatingWidowStateListener getWidowStateListener() {
        return widowStateListener;
    }

    public void setWidowStateListener(IFloatingWidowStateListener widowStateListener) {
        this.widowStateListener = widowStateListener;
    }

    public boolean shouldShow() {
        return true;
    }
}
