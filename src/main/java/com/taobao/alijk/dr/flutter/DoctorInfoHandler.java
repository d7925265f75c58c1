/*
 * Answers a Flutter request for the signed-in doctor's info with a map whose "data" key holds the
 * JSON string from DoctorPrefs. The call's arguments are ignored, and the reply is sent before
 * execute returns.
 */
package com.taobao.alijk.dr.flutter;

import com.taobao.selvodor.plugin.PluginExecutor;
import com.taobao.selvodor.session.DoctorPrefs;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;

public class DoctorInfoHandler implements PluginExecutor {
    @Override
    public MethodChannel.Result execute(MethodCall methodCall, MethodChannel.Result flutterResult) {
        HashMap resultMap = new HashMap();
        DoctorPrefs.getInstance();
        resultMap.put("data", DoctorPrefs.getDoctorInfoJson());
        flutterResult.success(resultMap);
        return flutterResult;
    }
}
