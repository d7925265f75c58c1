package com.taobao.android.e.c;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * 创建单线程的线程池，使用自定义的线程工厂
 */
public class ExecutorFactory {
    /**
     * 创建线程池
     *
     * @return 线程池实例
     */
    public static ExecutorService create(ThreadFactory namedThreadFactory) {
        //newFixedThreadPool
        return new ConfigurableThreadPoolExecutor(
                1,
                1,
                0L,
                TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<>(),
                namedThreadFactory);
    }


}
