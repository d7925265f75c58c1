/*
 * Initializes the download SDK with a context and config. It routes the SDK's log output through
 * PlatformLog, so the sink chosen with setPlatformLogImp also receives download logs.
 */
package com.uc.platform.base.service.download;

import android.content.Context;

import com.uc.browser.download.downloader.DownloadSdk;
import com.uc.browser.download.downloader.DownloaderConfig;
import com.uc.browser.download.downloader.Logger2;
import com.uc.platform.base.log.PlatformLog;

/**
 * 初始化
 */
public class UcDownloaderInitHelper {
    private static final String TAG = "Platform.UcDownloaderInitHelper";

    public static void init(Context context, DownloaderConfig config){
        PlatformLog.d(TAG, "init download env:" + config);

        // A null config falls back to DefaultDownloadEnvironment, whose connections use
        // BaseNetworkConnection.
        DownloadSdk.init(context, config == null ? new DefaultDownloadEnvironment() : config);
        DownloadSdk.setLogPrinter(new Logger2.LogPrinter() {
            public void v(String tag, String msg, Object... args) {
                // The cast passes the SDK's argument array as the varargs array itself rather than
                // wrapping it as one element, so PlatformLog formats with the original arguments.
                PlatformLog.v(tag, msg, (Object[]) args);
            }

            @Override
            public void i(String tag, String msg, Object... args) {
                PlatformLog.i(tag, msg, (Object[]) args);
            }

            @Override
            public void w(String tag, String msg, Object... args) {
                PlatformLog.w(tag, msg, (Object[]) args);
            }

            @Override
            public void d(String tag, String msg, Object... args) {
                PlatformLog.d(tag, msg, (Object[]) args);
            }

            @Override
            public void e(String tag, String msg, Object... args) {
                PlatformLog.e(tag, msg, (Object[]) args);
            }

            public void printErrStackTrace(String tag, Throwable throwable, String msg, Object... objs) {
                PlatformLog.printErrStackTrace(tag, throwable, msg, (Object[]) objs);

            }
        });

    }
}
