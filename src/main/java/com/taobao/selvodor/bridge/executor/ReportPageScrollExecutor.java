/*
 * Passes a page's scroll metrics from Flutter to ApmReport.reportPageScroll and answers "Y". fps
 * is read as a string, while slowTime and scrollTime are read as numbers.
 */
package com.taobao.selvodor.bridge.executor;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.bridge.apm.ApmReport;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.Map;

public class ReportPageScrollExecutor implements IPluginExecutor{
    public static transient IpChange $ipChange;
    @Override
    public MethodChannel.Result execute(MethodCall methodCall, MethodChannel.Result result) {
        IpChange change = $ipChange;
        if (change != null) {
            return (MethodChannel.Result) change.ipc$dispatch("execute.(Lio/flutter/plugin/common/MethodCall;Lio/flutter/plugin/common/MethodChannel$Result;)Lio/flutter/plugin/common/MethodChannel$Result;",
                    new Object[]{this, methodCall, result});
        }
        Map paraMap = (Map)methodCall.arguments;
        String pageName = (String)paraMap.get("pageName");
        String fps = (String)paraMap.get("fps");
        // These casts unbox the map values, so each key must be present and hold an Integer; a
        // missing key throws a NullPointerException before anything is reported or replied.
        int slowTime = (int)paraMap.get("slowTime");
        int scrollTime = (int)paraMap.get("scrollTime");

        ApmReport.reportPageScroll(pageName,fps,slowTime,scrollTime);
        // "Y" is sent only after reportPageScroll has returned.
        result.success("Y");
        return result;
    }
}
