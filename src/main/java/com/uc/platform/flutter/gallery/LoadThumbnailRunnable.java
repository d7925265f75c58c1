/*
 * Defers handleLoadThumbnail2 on the plugin. The call and result captured at construction are
 * passed on unchanged, so the work runs on whichever thread executes this runnable.
 */
package com.uc.platform.flutter.gallery;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * 执行 handleLoadThumbnail2 的任务。
 */
class LoadThumbnailRunnable implements java.lang.Runnable {

    final MediaPlugin handler;
    final MethodCall call;
    final MethodChannel.Result result;

    LoadThumbnailRunnable(MediaPlugin handler, MethodCall call, MethodChannel.Result result) {
        this.handler = handler;
        this.call = call;
        this.result = result;
    }

    @Override
    public void run() {
        handler.handleLoadThumbnail2(call, result);
    }
}
