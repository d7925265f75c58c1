/*
 * Callback a host implements to learn that the splash has ended.
 */
package com.briretec.splash.advertise;

/**
 * 开屏广告结束回调
 */
public interface SplashFinishListener {
    void onFinish();
}
