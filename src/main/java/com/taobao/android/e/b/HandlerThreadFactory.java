package com.taobao.android.e.b;

import android.os.HandlerThread;

/**
 * HandlerThread 工厂类，用于创建 HandlerThread 对象。
 */
public class HandlerThreadFactory {

    /**
     * Volatile, so a provider installed on one thread is seen by threads that call create later.
     */
    public static volatile Provider provider;

    /**
     * 创建一个 HandlerThread 对象，用于消息循环。
     *
     * @param name 线程名称
     * @return HandlerThread 实例
     */
    public static HandlerThread create(String name) {
        // A plain HandlerThread is returned whenever no provider is installed.
        return provider == null ? new HandlerThread(name) : provider.create(name);
    }

    /**
     * 接口定义了一个创建 HandlerThread 对象的方法。
     */
    public interface Provider {
        HandlerThread create(String name);
    }
}
