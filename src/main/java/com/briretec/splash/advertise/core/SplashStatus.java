package com.briretec.splash.advertise.core;

/**
 * 开屏状态
 *
 */
public class SplashStatus {
    /** 当前闲置 */
    public static int STATE_IDLE = 1 ;
    /** 开屏正在加载并响应请求 */
    public static int STATE_LOADING = 2 ;
    /** 当前完成 */
    public static int STATE_DONE = 3 ;
}
