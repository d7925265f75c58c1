/*
 * Thread pool that, when PoolConfig.mode is 2 at construction, asks ThreadNaming for a per-pool
 * mode derived from the thread factory. If that mode is also 2, it caps keep-alive at
 * PoolConfig.keepAliveLimitMillis and lets core threads time out. Both constructors make this
 * choice after the superclass is built, and the overridden setKeepAliveTime keeps the cap on later
 * changes. ExecutorFactory builds its single-thread pools through this class.
 */
package com.taobao.android.e.c;

import com.taobao.android.e.a.PoolConfig;
import com.taobao.android.e.d.ThreadNaming;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 可配置的线程池执行器，扩展自 ThreadPoolExecutor，允许通过配置控制线程的保活策略。
 */
public class ConfigurableThreadPoolExecutor extends ThreadPoolExecutor {
    /**
     * Per-instance mode fixed at construction: 1 unless the global mode was 2, in which case it is
     * whatever ThreadNaming.getPriority returns, which is itself 1 when no provider is set; only 2
     * turns on the cap.
     */
    private final int mode;
    private final String threadName;

    /**
     * 构造函数，创建一个可配置的线程池执行器。
     *
     * @param corePoolSize  核心线程池大小
     * @param maximumPoolSize 最大线程池大小
     * @param keepAliveTime 线程保活时间
     * @param unit          保活时间单位
     * @param workQueue     任务队列
     * @param threadFactory 线程工厂
     */
    public ConfigurableThreadPoolExecutor(
            int corePoolSize,
            int maximumPoolSize,
            long keepAliveTime,
            TimeUnit unit,
            BlockingQueue<Runnable> workQueue,
            ThreadFactory threadFactory) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory);
        // The global mode is read once here, so changing PoolConfig.mode later leaves existing
        // pools as they are.
        if(PoolConfig.mode == 2){
            this.threadName = ThreadNaming.getThreadName(threadFactory);
            this.mode = ThreadNaming.getPriority(this.threadName);
            applyKeepAlivePolicy();
        }else{
            this.mode = 1;
            this.threadName = "";
        }

    }

    /**
     * 构造函数，创建一个可配置的线程池执行器，带有自定义拒绝策略。
     *
     * @param corePoolSize      核心线程池大小
     * @param maximumPoolSize   最大线程池大小
     * @param keepAliveTime     线程保活时间
     * @param unit              保活时间单位
     * @param workQueue         任务队列
     * @param threadFactory     线程工厂
     * @param handler           拒绝策略处理器
     */
    public ConfigurableThreadPoolExecutor(
            int corePoolSize,
            int maximumPoolSize,
            long keepAliveTime,
            TimeUnit unit,
            BlockingQueue<Runnable> workQueue,
            ThreadFactory threadFactory,
            RejectedExecutionHandler handler) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory, handler);
        if(PoolConfig.mode == 2){
            this.threadName = ThreadNaming.getThreadName(threadFactory);
            this.mode = ThreadNaming.getPriority(this.threadName);
            applyKeepAlivePolicy();
        }else{
            this.mode = 1;
            this.threadName = "";
        }
    }

    /**
     * 应用保活策略，根据配置模式调整线程的保活时间。
     */
    private void applyKeepAlivePolicy() {
        if (mode == 2) {
            long keepAlive = getKeepAliveTime(TimeUnit.MILLISECONDS);
            // Zero must be replaced before allowCoreThreadTimeOut(true), which throws
            // IllegalArgumentException for a zero keep-alive; for example ExecutorFactory's 0 ms
            // becomes 3000 ms with the default limit.
            if (keepAlive == 0 || keepAlive > PoolConfig.keepAliveLimitMillis) {
                setKeepAliveTime(PoolConfig.keepAliveLimitMillis, TimeUnit.MILLISECONDS);
            }
            allowCoreThreadTimeOut(true);
        }
    }

    @Override
    public void setKeepAliveTime(long time, TimeUnit unit) {
        if (mode == 2) {
            long millis = unit.toMillis(time);
            // The limit is read on every call, so 60 s (60000 ms) becomes 3000 ms with the default
            // limit, while 500 ms passes through unchanged.
            if (millis > PoolConfig.keepAliveLimitMillis) {
                super.setKeepAliveTime(PoolConfig.keepAliveLimitMillis, TimeUnit.MILLISECONDS);
                return;
            }
        }
        super.setKeepAliveTime(time, unit);
    }
}
