/*
 * Passes each submitted Runnable or Callable to the shared pool from PHAInitializer.getExecutor
 * and returns the Future that pool gives back.
 */
package com.uc.alijkwebview.pha;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

final class BootExecutor implements com.taobao.pha.core.b.e {
    @Override
    public Future<?> a(Runnable command) {
        return PHAInitializer.getExecutor().submit(command);
    }

    @Override
    public <T> Future<T> a(Callable<T> task) {
        return PHAInitializer.getExecutor().submit(task);
    }
}
