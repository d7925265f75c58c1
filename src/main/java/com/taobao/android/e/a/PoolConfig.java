package com.taobao.android.e.a;

/**
 * 线程池的配置类，用于配置线程池的模式和保留时间。
 */
public class PoolConfig {

    /**
     * 保活时间的限制，单位是毫秒。
     */
    public static long keepAliveLimitMillis = 3000;

    /**
     * 线程池的模式，用于控制空闲线程的清理策略。
     */
    public static int mode = 1;
}
