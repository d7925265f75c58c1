// Stand-in for the APM SDK's background executor: the monitor's own work runs in order on one
// background thread.
package com.taobao.monitor.common;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackgroundExecutor {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(
            runnable -> new Thread(runnable, "APM-background"));

    public static void execute(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }
}
