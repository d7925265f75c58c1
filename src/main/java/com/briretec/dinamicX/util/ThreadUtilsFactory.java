/*
 * Creates pool threads that all share one fixed name, which makes them easy to spot in thread
 * dumps.
 */
package com.briretec.dinamicX.util;

import java.util.concurrent.ThreadFactory;

final class ThreadUtilsFactory implements ThreadFactory {
    @Override // java.util.concurrent.ThreadFactory
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, "AHDXThreadUtil_thread");
    }
}
