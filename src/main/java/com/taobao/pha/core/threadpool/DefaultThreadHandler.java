/*
 * Builds one ThreadPoolExecutor whose sizes come from the runtime config provider, and passes each
 * submitted Runnable or Callable straight to it. The constructor hands this instance to the thread
 * factory and the rejection handler. The factory bumps threadCount to name its threads. Rejected
 * tasks and uncaught thread exceptions are both reported through the static logError.
 */
package com.taobao.pha.core.threadpool;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.taobao.pha.core.PhaRuntime;
import com.taobao.pha.core.utils.ExceptionHelper;
import com.taobao.pha.core.utils.PhaLogger;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * thread pool
 */
public class DefaultThreadHandler implements ThreadHandler {

    /**
     * PhaThreadFactory increments this for each thread it creates and nothing here decrements it,
     * so it counts threads ever made, not live ones.
     */
    final AtomicInteger threadCount = new AtomicInteger(0);
    /**
     * Shared log tag, also read by the factory, the rejection handler and the exception handler.
     */
    static final String TAG = ThreadPoolHelper.class.getSimpleName();


    final private ThreadPoolExecutor executor;

    public DefaultThreadHandler() {


        ThreadFactory threadFactory = new PhaThreadFactory(this);
        RejectedExecutionHandler rejectedExecutionHandler = new RejectedTaskHandler(this);

        int corePoolSize;
        int maximumPoolSize;
        int keepAliveTime;
        int queueCapacity;

        // Each setting keeps its default when the config is absent or not an integer: 2 core
        // threads, 8 maximum, 60 seconds idle, 1024 queued tasks.
        corePoolSize = getConfigInt("core_pool_size", 2);

        maximumPoolSize = getConfigInt("max_pool_size", 8);

        keepAliveTime = getConfigInt("keep_alive_time_seconds", 60);

        queueCapacity = getConfigInt("queue_capacity", 1024);

        // Once the core threads are busy, tasks queue first. Extra threads up to the maximum start
        // only when the bounded deque is full, and past that the rejection handler runs.
        executor = new ThreadPoolExecutor(corePoolSize,
            maximumPoolSize,
            keepAliveTime,
            TimeUnit.SECONDS,
            new LinkedBlockingDeque<Runnable>(queueCapacity),
            threadFactory,
            rejectedExecutionHandler);

        try {
            // Lets idle core threads exit after keepAliveTime too. The call throws
            // IllegalArgumentException when keepAliveTime is zero, and that is caught and logged
            // here.
            executor.allowCoreThreadTimeOut(true);
        } catch (Throwable t) {
            JSONObject data = new JSONObject();
            data.put("tag", TAG);
            logError(ExceptionHelper.getStackTrace(t), data);
        }
    }

    @Override
    public Future<?> submit(Runnable runnable) {
        return executor.submit(runnable);
    }

    @Override
    public <T> Future<T> submit(Callable<T> callable) {
        return executor.submit(callable);
    }

    /**
     * A null key returns the default. A parse failure is logged and also keeps the default, so
     * "abc" for max_pool_size gives 8.
     */
    private static int getConfigInt(String key, int initial) {
        if (key == null) {
            return initial;
        }

        String config = PhaRuntime.getConfigProvider().getConfig(key);
        if (TextUtils.isEmpty(config)) {
            return initial;
        }
        try {
            initial = Integer.parseInt(config);
        } catch (Exception ex) {
            PhaLogger.loge(TAG, ex.toString());
        }
        return initial;
    }


    /**
     * A null error is dropped. Otherwise the message always goes to PhaLogger first, and the
     * adapter and monitor checks only gate the steps after it.
     */
    static void logError(String error, JSONObject data) {
        if (error == null)
            return;

        PhaLogger.loge(TAG, error);
        if (PhaRuntime.getAdapter() == null) {
            return;
        }

        if (PhaRuntime.getAdapter().getMonitorHandler() == null) {
            return;
        }

        if (data == null) {
            data = new JSONObject();
        }
        data.toJSONString();
    }
}
