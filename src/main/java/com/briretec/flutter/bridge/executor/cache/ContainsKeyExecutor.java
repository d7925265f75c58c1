/*
 * Answers a channel call with whether the shared ParamCache holds the value of the "key" argument,
 * replying true or false through result.
 */
package com.briretec.flutter.bridge.executor.cache;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import com.taobao.selvodor.plugin.PluginExecutor;

import java.util.Map;

public class ContainsKeyExecutor implements PluginExecutor {

    @Override
    public MethodChannel.Result execute(MethodCall methodCall, MethodChannel.Result result) {
        // Arguments are read as a map; when they are null or empty no reply is sent and result is
        // handed back as it came in.
        Map<String, Object> params = (Map<String, Object>) methodCall.arguments();
        if(params!= null && params.size() > 0) {
            // A missing "key" entry gives null, and null is then looked up as a key itself.
            String key = (String) params.get("key");
            result.success(ParamCache.getInstance().contains(key));
        }
        return result;
    }
}
