/*
 * Replies to a Flutter call with the string from name() on GlobalConfig.environment, ignoring
 * arguments, and returns the result object.
 */
package com.briretec.flutter.bridge.executor;

import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.plugin.PluginExecutor;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * @ClassName: GetEnvNameExecutor
 */
public class GetEnvNameExecutor implements PluginExecutor {
    @Override
    public MethodChannel.Result execute(MethodCall methodCall, MethodChannel.Result result) {
        String envName = GlobalConfig.environment.name();
        result.success(envName);
        return result;
    }
}
