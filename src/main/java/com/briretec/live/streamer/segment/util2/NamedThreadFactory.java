/*
 * Names each pool thread "AsyncTask #n", numbering from 1 in creation order.
 */
package com.briretec.live.streamer.segment.util2;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

class NamedThreadFactory implements ThreadFactory {

    private final AtomicInteger threadNumber;
    final AsyncExecutor owner;

    NamedThreadFactory(AsyncExecutor owner) {
        this.owner = owner;
        this.threadNumber = new AtomicInteger(1);
    }

    @Override
    public Thread newThread(final Runnable r) {
        // getAndIncrement keeps the numbers unique when the pool creates threads from several
        // callers at once.
        final Thread thread = new Thread(r, "AsyncTask #" + threadNumber.getAndIncrement());
        return thread;
    }
}
