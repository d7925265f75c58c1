// Stand-in for the privacy SDK's thread factory (the name ThreadFactories calls it by): threads
// named prefix-N; with doProtect a task's uncaught failure is logged instead of ending the process.
package com.alibaba.wireless.aliprivacy.util;

import android.util.Log;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

class CacheStore implements ThreadFactory {
    private final String prefix;
    private final boolean doProtect;
    private final AtomicInteger count = new AtomicInteger(1);

    CacheStore(String prefix, boolean doProtect) {
        this.prefix = prefix;
        this.doProtect = doProtect;
    }

    @Override
    public Thread newThread(final Runnable runnable) {
        Runnable task = !doProtect ? runnable : new Runnable() {
            @Override
            public void run() {
                try {
                    runnable.run();
                } catch (Throwable t) {
                    Log.e(prefix, "task failed", t);
                }
            }
        };
        return new Thread(task, prefix + "-" + count.getAndIncrement());
    }
}
