/*
 * Handles tasks the pool refuses by logging a warning with the task's and the pool's string forms.
 * The task is dropped, and the submitting caller gets no exception.
 */
package com.briretec.dinamicX.util;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

final class ThreadUtilsRejectHandler implements RejectedExecutionHandler {
    @Override // java.util.concurrent.RejectedExecutionHandler
    public void rejectedExecution(Runnable runnable, ThreadPoolExecutor threadPoolExecutor) {
        DxLogger.warn("AHDXThreadUtil", "rejectedExecution pool:, runnable" + runnable.toString() + "," + threadPoolExecutor.toString());
    }
}
