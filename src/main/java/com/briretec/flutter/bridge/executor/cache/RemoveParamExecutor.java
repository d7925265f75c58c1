/*
 * Removes the entry named by the "key" argument from ParamCache and replies with the value it
 * held, or null if there was none.
 */
package com.briretec.flutter.bridge.executor.cache;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import com.taobao.selvodor.plugin.PluginExecutor;

import java.util.Map;

public class RemoveParamExecutor implements PluginExecutor {

    @Override
    public MethodChannel.Result execute(MethodCall methodCall, MethodChannel.Result result) {
        Map<String, Object> params = (Map<String, Object>) methodCall.arguments();
        // With null or empty arguments nothing is removed and no reply is made.
        if(params!= null && params.size() > 0) {
            String key = (String) params.get("key");
            result.success(ParamCache.getInstance().remove(key));

        }
        return result;
    }
}
