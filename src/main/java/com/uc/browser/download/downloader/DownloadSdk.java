/*
 * Static entry point that holds the app context and the shared DownloaderConfig. getConfig returns
 * null until init has run.
 */
package com.uc.browser.download.downloader;

import android.content.Context;

public class DownloadSdk {

    private static Context context;
    private static boolean initialized;
    private static volatile DownloaderConfig config;

    public static Context getContext() {
        return context;
    }

    public synchronized static void init(Context context) {
        init(context, null);
    }

    /**
     * Only the first init takes effect; later calls return at once, even with a different config.
     * A null config falls back to a new DownloaderConfig.
     */
    public synchronized static void init(Context context, DownloaderConfig config) {
        if (initialized) {
            return;
        }
        initialized = true;
        DownloadSdk.context = context;
        DownloadSdk.config = config;
        if (DownloadSdk.config == null) {
            DownloadSdk.config = new DownloaderConfig();
        }
    }

    public static void setLogPrinter(Logger2.LogPrinter logPrinter) {
        Logger2.setLogPrinter(logPrinter);
    }

    public static DownloaderConfig getConfig() {
        return DownloadSdk.config;
    }
}
