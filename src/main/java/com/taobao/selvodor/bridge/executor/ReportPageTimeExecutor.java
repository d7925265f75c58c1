/*
 * Hands page timing figures from Flutter to ApmReport.reportTime and replies "Y". The figures are
 * the page count, a first-page flag, the interaction time and the first-frame time.
 */
package com.taobao.selvodor.bridge.executor;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.bridge.apm.ApmReport;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.Map;

public class ReportPageTimeExecutor implements IPluginExecutor{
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
        // Each primitive cast requires the key to be present, holding an Integer, or a Boolean for
        // isFirstPage. A null value throws here, so nothing is reported and no reply is sent.
        int pageCount = (int)paraMap.get("pageCount");
        boolean isFirstPage = (boolean)paraMap.get("isFirstPage");
        int interactionTime = (int)paraMap.get("interactionTime");
        int firstFrameTime = (int)paraMap.get("firstFrameTime");

        ApmReport.reportTime(pageName,pageCount,isFirstPage,interactionTime,firstFrameTime);
        // "Y" is sent only after reportTime has completed.
        result.success("Y");
        return result;
    }
}
