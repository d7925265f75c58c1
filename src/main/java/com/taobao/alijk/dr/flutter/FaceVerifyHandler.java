/*
 * Starts face verification for a Flutter call and returns at once. The reply comes later from a
 * FaceVerifyCallback that holds the same Result, and the call's arguments go to the helper as a
 * string map.
 */
package com.taobao.alijk.dr.flutter;

import com.taobao.selvodor.dr.helper.FaceVerifyHelper;
import com.taobao.selvodor.plugin.PluginExecutor;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.Map;

public class FaceVerifyHandler implements PluginExecutor {
    @Override
    public MethodChannel.Result execute(MethodCall methodCall, MethodChannel.Result flutterResult) {
        Map<String,String> paramsMap = (Map<String, String>) methodCall.arguments();
        FaceVerifyHelper.requestVerifyPermission(new FaceVerifyCallback(this, flutterResult),paramsMap);
        return flutterResult;
    }
}
