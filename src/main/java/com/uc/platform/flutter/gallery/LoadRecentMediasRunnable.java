/*
 * Defers handleLoadRecentMedias2 on the plugin. The call and result captured at construction are
 * passed on unchanged, so the work runs on whichever thread executes this runnable.
 */
package com.uc.platform.flutter.gallery;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * 执行 handleLoadRecentMedias2 的任务。
 */
class LoadRecentMediasRunnable implements Runnable {

    final MediaPlugin handler;
    final MethodCall call;
    final MethodChannel.Result result;

    LoadRecentMediasRunnable(MediaPlugin handler, MethodCall call, MethodChannel.Result result) {
        this.handler = handler;
        this.call = call;
        this.result = result;
    }

    @Override
    public void run() {
        handler.handleLoadRecentMedias2(call, result);
    }
}
