/*
 * Creates threads named "Boot Thread #n", where n starts at 1 and an atomic counter raises it by
 * one per thread, so names stay unique.
 */
package com.uc.alijkwebview.pha;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class BootThreadFactory implements ThreadFactory {
    private final AtomicInteger threadCounter = new AtomicInteger(1);

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, "Boot Thread #" + threadCounter.getAndIncrement());
    }
}
