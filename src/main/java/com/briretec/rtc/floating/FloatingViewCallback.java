/*
 * Callback run after the floating view is added to, or removed from, the window manager.
 */
package com.briretec.rtc.floating;

public interface FloatingViewCallback {
    public void onShow();
    public void onHide();
}
