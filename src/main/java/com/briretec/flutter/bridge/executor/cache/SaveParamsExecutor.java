/*
 * Copies every entry of the call's argument map into ParamCache, so that later contains and remove
 * calls from the Flutter side can see those entries.
 */
package com.briretec.flutter.bridge.executor.cache;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import com.taobao.selvodor.plugin.PluginExecutor;

import java.util.Map;

public class SaveParamsExecutor implements PluginExecutor {

    @Override
    public MethodChannel.Result execute(MethodCall methodCall, MethodChannel.Result result) {
        Map<String, Object> params = (Map<String, Object>) methodCall.arguments();
        // This check matches the one inside putAll, so null or empty arguments leave the cache as
        // it was.
        if(params!= null && params.size() > 0) {
            ParamCache.getInstance().putAll(params);
        }
        return result;
    }

}
