package com.alibaba.android.split.core.splitcompat;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Factory which creates BackgroundThread, which is
 * generating names in format #TbSplitCompatBackgroundThread-<thread number>
 */
final class BackgroundThreadFactory implements ThreadFactory {

    /**
     * One factory serves both executors, so numbering is shared across them and starts at 1.
     */
    private AtomicInteger threadCount = new AtomicInteger();

    @Override
    public final Thread newThread(Runnable runnable) {
        return new Thread(runnable, "#TbSplitCompatBackgroundThread-" + threadCount.incrementAndGet());
    }
}
