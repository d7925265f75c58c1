/*
 * Defers handleScanFile on the plugin. The call and result captured at construction are handed
 * over unchanged, so the scan request runs on whichever thread executes this.
 */
package com.uc.platform.flutter.gallery;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * 执行 handleScanFile 的任务。
 */
class ScanFileRunnable implements java.lang.Runnable {

    final MediaPlugin handler;
    final MethodCall call;
    final MethodChannel.Result result;

    ScanFileRunnable(MediaPlugin handler, MethodCall call, MethodChannel.Result result) {
        this.handler = handler;
        this.call = call;
        this.result = result;
    }

    @Override
    public void run() {
        handler.handleScanFile(call, result);
    }
}
