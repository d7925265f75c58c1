/*
 * Runnable that picks one of two media-count handlers on the plugin, depending on whether the call
 * carries a detectPath argument.
 */
package com.uc.platform.flutter.gallery;

import android.text.TextUtils;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * 根据 detectPath 参数是否为空，选择统计媒体数量的方式。
 */
class DetectPathRunnable implements java.lang.Runnable {

    final MediaPlugin handler;
    final MethodCall call;
    final MethodChannel.Result result;

    DetectPathRunnable(MediaPlugin handler, MethodCall call, MethodChannel.Result result) {
        this.handler = handler;
        this.call = call;
        this.result = result;
    }

    @Override
    public void run() {
        // A missing detectPath defaults to "", so an absent argument and an empty one both take
        // the count without a path.
        String path = handler.getStringArgument(call, "detectPath", "");
        if (TextUtils.isEmpty(path)) {
            handler.handleGetMediasCount2(call, result);
        } else {
            handler.handleGetMediasCountWithPath2(call, result);
        }
    }
}
