/*
 * Names each thread it creates "Alpha Thread #n", with n counting up from 1 across every thread
 * made by this factory instance.
 */
package com.taobao.selvodor.startup;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class AlphaThreadFactory implements ThreadFactory {
    private final AtomicInteger threadNumber = new AtomicInteger(1);

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, "Alpha Thread #" +
                threadNumber.getAndIncrement());
    }
}
