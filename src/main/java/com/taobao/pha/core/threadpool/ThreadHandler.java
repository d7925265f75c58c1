/*
 * Contract for submitting Runnable or Callable tasks and getting a Future back;
 * DefaultThreadHandler implements it.
 */
package com.taobao.pha.core.threadpool;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

public interface ThreadHandler {
    Future<?> submit(Runnable runnable);

    <T> Future<T> submit(Callable<T> callable);
}
