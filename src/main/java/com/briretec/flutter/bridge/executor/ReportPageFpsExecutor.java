/*
 * Passes page scroll metrics from the call's arguments to FlutterMonitor.reportScrollPerformance
 * and acknowledges with "Y".
 */
package com.briretec.flutter.bridge.executor;

import java.util.Map;

import com.briretec.flutter.bridge.a.FlutterMonitor;
import com.taobao.selvodor.plugin.PluginExecutor;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * @ClassName: ReportPageFpsExecutor
 */
public class ReportPageFpsExecutor implements PluginExecutor {
    @Override
    public MethodChannel.Result execute(MethodCall methodCall, MethodChannel.Result result) {
        Map<String, Object> map = (Map<String, Object>) methodCall.arguments;
        // fps must arrive as a String, and slowTime and scrollTime as Integers. Other types throw
        // ClassCastException here, before any reply is sent.
        FlutterMonitor.reportScrollPerformance((String) map.get("pageName"),(String)  map.get("fps"), (Integer) map.get("slowTime"), (Integer) map.get("scrollTime"));
        result.success("Y");
        return result;
    }
}
