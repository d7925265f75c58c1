/*
 * Forwards a click report from Flutter to UTHelper.ctrlClicked, using the page name, control name
 * and optional params map from the call's arguments. The map is flattened into a list of
 * "key=value" strings. The Result is returned untouched, with no reply sent.
 */
package com.taobao.selvodor.bridge.executor;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.utHelper.UTHelper;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ClickEventExecutor implements IPluginExecutor {
    /**
     * When set, execute hands the call to this object's ipc$dispatch and returns that value
     * instead.
     */
    public static transient IpChange $ipChange;
    @Override
    public MethodChannel.Result execute(MethodCall methodCall, MethodChannel.Result result) {
        IpChange change = $ipChange;
        if (change != null) {
            return (MethodChannel.Result) change.ipc$dispatch("execute.(Lio/flutter/plugin/common/MethodCall;Lio/flutter/plugin/common/MethodChannel$Result;)Lio/flutter/plugin/common/MethodChannel$Result;",
                    new Object[]{this, methodCall, result});
        }

        Map eventParamsMap = (Map)methodCall.arguments();

        String pageName = (String) eventParamsMap.get("pageName");
        String controlName = (String) eventParamsMap.get("controlName");
        // A missing params map leaves the list empty rather than null; each entry becomes one
        // string, e.g. {"id":"7"} gives "id=7", and a null value is appended as "null".
        Map<String, String> paramsMap = (Map<String, String>) eventParamsMap.get("params");
        List<String> params = new ArrayList<>();
        if (paramsMap != null) {
            for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
                StringBuilder sb = new StringBuilder();
                String key = entry.getKey();
                String value = entry.getValue();
                sb.append(key).append("=").append(value);
                params.add(sb.toString());
            }
        }
        // pageName and controlName are passed on as read, and may be null when their keys are
        // absent.
        UTHelper.ctrlClicked(pageName, controlName, params);

        return result;
    }
}
