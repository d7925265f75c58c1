/*
 * Callbacks FloatingWindowManager fires after a successful addView or removeView.
 */
package com.briretec.rtc.base.floatingwidow;

/**
 * 悬浮窗展示状态监听
 *
 */
public interface IFloatingWidowStateListener {

    void onShow();

    void onHide();
}
