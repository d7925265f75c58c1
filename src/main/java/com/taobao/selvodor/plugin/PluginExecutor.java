/*
 * Handles a single channel method, receiving the Flutter call and the result object to answer it.
 */
package com.taobao.selvodor.plugin;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public interface PluginExecutor {
    MethodChannel.Result execute(MethodCall call, MethodChannel.Result result);
}
