package com.briretec.scan.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One background thread for the scan page's slow work (decoding album pictures). init and
 * shutdown bracket the engine's life.
 */
public class ScanExecutor {
    private static ExecutorService executor;

    public static synchronized void init() {
        if (executor == null || executor.isShutdown()) {
            executor = Executors.newSingleThreadExecutor();
        }
    }

    public static synchronized void execute(Runnable task) {
        init();
        executor.execute(task);
    }

    public static synchronized void shutdown() {
        if (executor != null) {
            executor.shutdown();
            executor = null;
        }
    }
}
