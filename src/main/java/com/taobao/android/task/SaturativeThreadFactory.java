/*
 * Names threads "SaturativeThread #1", "#2" and so on from an atomic counter, so concurrent calls
 * get distinct numbers, and registers each thread with SaturativeExecutor before returning it.
 */
package com.taobao.android.task;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class SaturativeThreadFactory implements ThreadFactory {

  private final AtomicInteger threadCounter = new AtomicInteger(1);

  @Override
  public Thread newThread(Runnable runnable) {
    String name = "SaturativeThread #" + this.threadCounter.getAndIncrement();
    Thread thread = new Thread(runnable, name);
    SaturativeExecutor.registerThread(thread);
    return thread;
  }

}
