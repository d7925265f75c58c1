/*
 * Delivers the prebuilt map as a success reply on the stored Flutter result when run, so the reply
 * happens on the executing thread.
 */
package com.uc.platform.flutter.gallery;

import java.util.Map;

import io.flutter.plugin.common.MethodChannel;

/**
 * 把封装好的 Map 结果回给 Flutter。
 */
class MapReplyRunnable implements Runnable {

    final MediaPlugin handler;
    final MethodChannel.Result result;
    final Map args;

    MapReplyRunnable(MediaPlugin handler, MethodChannel.Result result, Map args) {
        this.handler = handler;
        this.result = result;
        this.args = args;
    }

    @Override
    public void run() {
        result.success(args);
    }
}
