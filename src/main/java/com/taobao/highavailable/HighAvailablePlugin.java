/*
 * A Flutter method-channel plugin on the channel high_available that hands Dart the value of
 * interactionStartTime. registerWith builds the channel on the registrar's messenger and installs
 * a new handler. onMethodCall answers getStartTime with that value as a string, then resets it to
 * -1, and reports every other method as not implemented.
 */
package com.taobao.highavailable;

import com.android.alibaba.ip.runtime.IpChange;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

public class HighAvailablePlugin implements MethodChannel.MethodCallHandler {
    public static transient IpChange $ipChange;

    /**
     * -1 marks no recorded time; the only assignment in this class is the reset after a read, so a
     * second getStartTime returns "-1".
     */
    public static long interactionStartTime = -1;

    public static MethodChannel methodChannel;

    public static void registerWith(PluginRegistry.Registrar registrar) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("registerWith.(Lio/flutter/plugin/common/PluginRegistry$Registrar;)V", new Object[]{registrar});
            return;
        }
        HighAvailablePlugin instance = new HighAvailablePlugin();
        // A later registerWith call replaces the channel stored in this static field.
        methodChannel = new MethodChannel(registrar.messenger(), "high_available");
        methodChannel.setMethodCallHandler(instance);
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onMethodCall.(Lio/flutter/plugin/common/MethodCall;Lio/flutter/plugin/common/MethodChannel$Result;)V", new Object[]{this, call, result});
        } else if (call.method.equals("getStartTime")) {
            // The start time is handed out once, then reset.
            result.success(String.valueOf(interactionStartTime));
            interactionStartTime = -1;
        } else {
            result.notImplemented();
        }
    }
}
