/*
 * Lazily builds one shared pool sized to the processor count, with equal core and maximum sizes,
 * an unbounded queue and numbered thread names. Work beyond the core count waits in the queue
 * instead of starting extra threads.
 */
package com.taobao.selvodor.taskmanager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ExecutePoolUtil {
    private static int sCoreThreadNum = Runtime.getRuntime().availableProcessors();

    private static ThreadPoolExecutor executorService;

    public static ExecutorService getDefaultThreadPool(){
        if(executorService == null){
            executorService = new ThreadPoolExecutor(
                    sCoreThreadNum, sCoreThreadNum, 60,TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>(), getDefaultThreadFactory());
        }
        // Lets even core threads exit after 60 idle seconds, so an idle pool holds no threads.
        executorService.allowCoreThreadTimeOut(true);
        return  executorService;
    }

    private static ThreadFactory getDefaultThreadFactory() {

        return new ThreadFactory() {
            private final AtomicInteger mCount = new AtomicInteger(1);
            public Thread newThread(Runnable r) {
                // Names run Alpha Thread #1, #2 and so on, counted per factory.
                return new Thread(r, "Alpha Thread #" + mCount.getAndIncrement());
            }
        };

    }

}
