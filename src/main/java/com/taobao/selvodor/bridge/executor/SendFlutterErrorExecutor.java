/*
 * Forwards an error raised on the Flutter side to ApmReport.sendFlutterError, then replies "Y".
 * The report carries the application context, the error text, the page name, the stack and the
 * error name.
 */
package com.taobao.selvodor.bridge.executor;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.bridge.apm.ApmReport;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.Map;

public class SendFlutterErrorExecutor implements IPluginExecutor{
    public static transient IpChange $ipChange;
    @Override
    public MethodChannel.Result execute(MethodCall methodCall, MethodChannel.Result result) {
        IpChange change = $ipChange;
        if (change != null) {
            return (MethodChannel.Result) change.ipc$dispatch("execute.(Lio/flutter/plugin/common/MethodCall;Lio/flutter/plugin/common/MethodChannel$Result;)Lio/flutter/plugin/common/MethodChannel$Result;",
                    new Object[]{this, methodCall, result});
        }
        Map paraMap = (Map)methodCall.arguments;
        String stack = (String)paraMap.get("stack");
        String pageName = (String)paraMap.get("pageName");
        String error = (String)paraMap.get("error");
        // The error name is read from the "type" key, and all four values are null when their keys
        // are absent.
        String errorName = (String)paraMap.get("type");

        // The argument order differs from the order the values were read in: error comes first,
        // then pageName and stack, and errorName comes last.
        ApmReport.sendFlutterError(GlobalConfig.getApplication(), error, pageName, stack, errorName);
        result.success("Y");

        return result;
    }
}
