/*
 * Base for plugins that splits each Dart call into one of two paths. A call without a callbackId
 * argument is answered directly by handleMethodCall. A call with one goes to
 * handleCallWithCallback along with a ResultCallback, and the channel reply is null straight away.
 * The subclass later calls sendResult, which invokes onInvokeCallback on the same channel with the
 * id and the data. The channel is created by either onAttachedToEngine or the static register, and
 * each ResultCallback captures the channel as it stood when the call arrived.
 */
package com.uc.platform.flutter.base;

import androidx.annotation.NonNull;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import java.util.Map;
import java.util.TreeMap;

/**
 * Base for native plugins that talk to Dart over a MethodChannel named by getChannelName().
 */

public abstract class BasePlugin implements FlutterPlugin, MethodChannel.MethodCallHandler {

    /**
     * Public so subclasses and register can set it; it is replaced each time the plugin attaches
     * or registers.
     */
    public MethodChannel channel;

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding binding) {
        channel = new MethodChannel(binding.getBinaryMessenger(), getChannelName());
        channel.setMethodCallHandler(this);
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
        // Only the handler is detached; the channel field keeps its value until the next attach
        // replaces it.
        channel.setMethodCallHandler(null);
    }


    /**
     * support registration through a Registrar
     */

    public static void register(PluginRegistry.Registrar registrar, BasePlugin basePlugin) {
        basePlugin.channel = new MethodChannel(registrar.messenger(), basePlugin.getChannelName());
        basePlugin.channel.setMethodCallHandler(basePlugin);
    }

    @Override
    public void onMethodCall(@NonNull MethodCall methodCall, @NonNull MethodChannel.Result result) {
        if (!MethodCallArgs.hasCallbackId(methodCall)) {
            handleMethodCall(methodCall, result);
        } else {
            int callbackId = MethodCallArgs.getCallbackId(methodCall);
            this.handleCallWithCallback(methodCall, MethodCallArgs.getData(methodCall), new ResultCallback(channel, callbackId));
            // reply right away; the actual result goes back later through onInvokeCallback
            result.success(null);
        }
    }


    /**
     * simple method call without a callbackId
     */
    public abstract void handleMethodCall(@NonNull MethodCall methodCall, @NonNull MethodChannel.Result result);

    /**
     * method call with async callback for result
     */
    public abstract void handleCallWithCallback(@NonNull MethodCall methodCall, Map args, @NonNull ResultCallback result);


    /**
     * 获取自己的 ChannelName
     */
    public abstract String getChannelName();

    /**
     * 封装结果回调，发起异步请求的方法回调时使用
     */
    public static class ResultCallback {
        private MethodChannel channel;
        private int callbackId;

        private ResultCallback(MethodChannel channel, int callbackId) {
            this.channel = channel;
            this.callbackId = callbackId;
        }

        public void sendResult(Map data) {
            // For callbackId 7 and data {version: ...}, Dart receives onInvokeCallback with
            // {callbackId: 7, data: {version: ...}}; TreeMap keeps the two keys in sorted order.
            Map result = new TreeMap();
            result.put("callbackId", callbackId);
            result.put("data", data);
            channel.invokeMethod("onInvokeCallback", result);
        }
    }


}
