/*
 * Answers Flutter with the Android release string, then logs that the call succeeded.
 */
package com.taobao.selvodor.bridge.executor;

import android.os.Build;
import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class GetPlatformVersionExecutor implements IPluginExecutor{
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
        // The reply joins "Android " with Build.VERSION.RELEASE, so a device reporting "10" gives
        // "Android 10".
        result.success("Android " + Build.VERSION.RELEASE);
        Log.d(IPluginExecutor.PLUGIN_TAG,"getPlatformVersion called success");

        return result;
    }
}
