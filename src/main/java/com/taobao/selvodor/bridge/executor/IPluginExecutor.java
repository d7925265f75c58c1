/*
 * Common contract for every executor: execute handles one Flutter method call and returns a
 * Result; PLUGIN_TAG is the shared log tag.
 */
package com.taobao.selvodor.bridge.executor;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public interface IPluginExecutor {
    String PLUGIN_TAG = "PluginExecutor";

    /**
     * 执行器接口
     */
    public MethodChannel.Result execute(MethodCall methodCall, MethodChannel.Result result);
}
