/*
 * Flattens the optional params map into "key=value" strings and passes them, with the page and
 * control names, to UTHelper.trackEventList; the Flutter result is returned without a reply.
 */
package com.briretec.flutter.bridge.executor;

import com.taobao.selvodor.plugin.PluginExecutor;
import com.taobao.selvodor.tracking.UTHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class ClickEventExecutor implements PluginExecutor {

    @Override
    public MethodChannel.Result execute(MethodCall call, MethodChannel.Result result) {
        Map<String, ?> argument = (Map<String, ?>) call.arguments();
        String pageName = (String) argument.get("pageName");
        String controlName = (String) argument.get("controlName");
        Map params = (Map) argument.get("params");
        List<String> paramList = new ArrayList<>();
        if (params != null) {
            Set<Map.Entry> entries = params.entrySet();
            for (Map.Entry entry : entries) {
                // Example: {"id": 3, "tab": "home"} becomes ["id=3", "tab=home"], in the map's
                // iteration order; values of any type are turned into text by toString.
                paramList.add(entry.getKey().toString() + "=" + entry.getValue().toString());
            }
        }
        UTHelper.trackEventList(pageName, controlName, paramList);
        return result;
    }
}
