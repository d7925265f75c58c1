package com.briretec.imkit.view;

/**
 * Observable scroll view call back.
 */
public interface ObservableScrollViewCallbacks {

    /**
     * Down motion event.
     */
    void onDownMotionEvent();
}
