/*
 * Looks up one config value by group name and key through JKOrangeConfigCenterUtil and returns it
 * to Flutter. The reply is the argument map the call arrived with, plus the value under "data".
 * Flutter therefore gets its own groupName and key back alongside the result.
 */
package com.taobao.selvodor.bridge.executor;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.utils.JKOrangeConfigCenterUtil;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.Map;

public class FetchOrangeConfigExecutor implements IPluginExecutor{
    public static transient IpChange $ipChange;
    @Override
    public MethodChannel.Result execute(MethodCall methodCall, MethodChannel.Result result) {
        IpChange change = $ipChange;
        if (change != null) {
            return (MethodChannel.Result) change.ipc$dispatch("execute.(Lio/flutter/plugin/common/MethodCall;Lio/flutter/plugin/common/MethodChannel$Result;)Lio/flutter/plugin/common/MethodChannel$Result;",
                    new Object[]{this, methodCall, result});
        }

        Map paraMap = (Map)methodCall.arguments();
        String groupName = (String)paraMap.get("groupName");
        String key = (String)paraMap.get("key");
        String data = JKOrangeConfigCenterUtil.getInstance().getConfig(groupName,key);
        // This writes into the MethodCall's own argument map, and any "data" entry the caller sent
        // is overwritten.
        paraMap.put("data",data);
        result.success(paraMap);
        return result;
    }
}
