package com.taobao.android.e.d;

import java.util.concurrent.ThreadFactory;

/**
 * ThreadNaming 类用于管理线程的命名和对应的模式值。
 */
public class ThreadNaming {

    // 用于命名线程的 NameProvider 接口
    public static volatile NameProvider namer;

    // 根据线程名称提供模式值的 PriorityProvider 接口
    public static volatile PriorityProvider priorityProvider;

    /**
     * 获取线程名称。
     *
     * @param threadFactory 线程工厂
     * @return 线程名称，未设置提供者时为空字符串
     */
    public static String getThreadName(ThreadFactory threadFactory) {
        // Returns an empty name when no NameProvider is installed.
        return namer != null ? namer.getName(threadFactory) : "";
    }

    /**
     * 获取线程名称对应的模式值。
     *
     * @param name 线程名称
     * @return 模式值，未设置提供者时为 1
     */
    public static int getPriority(String name) {
        // With no provider the value is 1, so ConfigurableThreadPoolExecutor keeps its keep-alive
        // cap off. Only a returned 2 turns the cap on.
        return priorityProvider != null ? priorityProvider.getPriority(name) : 1;
    }

    /**
     * NameProvider 接口，用于根据线程工厂生成线程名称。
     */
    public interface NameProvider {
        String getName(ThreadFactory factory);
    }

    /**
     * PriorityProvider 接口，用于根据线程名称确定模式值。
     */
    public interface PriorityProvider {
        int getPriority(String name);
    }
}
