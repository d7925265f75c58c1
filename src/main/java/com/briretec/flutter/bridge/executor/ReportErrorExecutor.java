/*
 * Forwards a Flutter-side error report, read from the "stack", "pageName", "error" and "type"
 * arguments, to FlutterMonitor.reportCrash with the application context. It then acknowledges with
 * "Y".
 */
package com.briretec.flutter.bridge.executor;

import java.util.Map;

import com.briretec.flutter.bridge.a.FlutterMonitor;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.plugin.PluginExecutor;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * @ClassName: ReportErrorExecutor
 */
public class ReportErrorExecutor implements PluginExecutor {
    @Override
    public MethodChannel.Result execute(MethodCall methodCall, MethodChannel.Result result) {
        // This reads the public arguments field directly; an argument that is not a map fails at
        // this cast.
        Map<String, Object> map = (Map<String, Object>) methodCall.arguments;
        String stack = (String) map.get("stack");
        String pageName = (String) map.get("pageName");
        String error = (String) map.get("error");
        String type = (String) map.get("type");
        FlutterMonitor.reportCrash(GlobalConfig.getApplication(), error, pageName, stack, type);
        result.success("Y");
        return result;
    }
}
