/*
 * Holds a Flutter result and a prebuilt map, and when run replies success with that map on
 * whichever thread executes it.
 */
package com.uc.platform.flutter.gallery;

import java.util.Map;

import io.flutter.plugin.common.MethodChannel;

/**
 * 把封装好的 Map 结果回给 Flutter 的 Runnable。
 */
class MapReplyWorker implements Runnable {

    final MediaPlugin handler;
    final MethodChannel.Result result;
    final Map args;

    MapReplyWorker(MediaPlugin handler, MethodChannel.Result result, Map args) {
        this.handler = handler;
        this.result = result;
        this.args = args;
    }

    @Override
    public void run() {
        result.success(args);
    }
}
