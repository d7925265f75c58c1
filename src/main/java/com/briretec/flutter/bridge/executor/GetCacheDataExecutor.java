/*
 * Looks up a value in OrangeConfigCenter by the "groupName" and "key" arguments and replies with
 * the caller's own argument map, extended with that value under "data".
 */
package com.briretec.flutter.bridge.executor;

import java.util.Map;

import com.taobao.selvodor.plugin.PluginExecutor;
import com.taobao.selvodor.utils.OrangeConfigCenter;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * @ClassName: GetCacheDataExecutor
 */
public class GetCacheDataExecutor implements PluginExecutor {
    @Override
    public MethodChannel.Result execute(MethodCall methodCall, MethodChannel.Result result) {
        Object object = methodCall.arguments();
        Map<String, Object> maps = (Map<String, Object>) object;
        String groupName = (String) maps.get("groupName");
        String key = (String) maps.get("key");
        String value = OrangeConfigCenter.getInstance()
                .getConfig(groupName, key);
        // Because the value is written into the argument map, the reply echoes groupName and key
        // back beside the looked-up value.
        maps.put("data", value);
        result.success(maps);
        return result;
    }
}
