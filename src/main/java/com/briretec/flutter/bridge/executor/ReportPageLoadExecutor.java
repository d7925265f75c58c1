/*
 * Passes page-load metrics from the call's arguments to FlutterMonitor.reportPageLoad and
 * acknowledges with "Y".
 */
package com.briretec.flutter.bridge.executor;

import java.util.Map;

import com.briretec.flutter.bridge.a.FlutterMonitor;
import com.taobao.selvodor.plugin.PluginExecutor;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * @ClassName: ReportPageLoadExecutor
 */
public class ReportPageLoadExecutor implements PluginExecutor {
    @Override
    public MethodChannel.Result execute(MethodCall methodCall, MethodChannel.Result result) {
        Map<String, Object> map = (Map<String, Object>) methodCall.arguments;
        // Each value is cast to an exact type: pageName String, pageCount, interactionTime and
        // firstFrameTime Integer, isFirstPage Boolean. A mismatched type throws ClassCastException
        // before the reply.
        FlutterMonitor.reportPageLoad((String) map.get("pageName"), (Integer) map.get("pageCount"), (Boolean) map.get("isFirstPage"), (Integer) map.get("interactionTime"), (Integer) map.get("firstFrameTime"));
        result.success("Y");
        return result;
    }
}
