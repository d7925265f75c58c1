/*
 * Deprecated handler-only counterpart of BasePlugin: it is given an existing MethodChannel instead
 * of creating one, and splits calls the same way. A call with a callbackId goes to
 * handleCallWithCallback with a ResponseCallback, and the channel call is answered at once with
 * null. The real result later travels back as an onInvokeCallback call carrying the same
 * callbackId.
 */
package com.uc.platform.flutter.base;

import androidx.annotation.NonNull;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.Map;
import java.util.TreeMap;

/**
 * MethodCallHandler的通用父类
 *
 */
@Deprecated
public abstract class BaseMethodCallHandler implements MethodChannel.MethodCallHandler {

    private MethodChannel channel;

    public BaseMethodCallHandler(MethodChannel channel) {
        this.channel = channel;
    }


    @Override
    public void onMethodCall(@NonNull MethodCall methodCall, @NonNull MethodChannel.Result result) {
        if (!MethodCallArgs.hasCallbackId(methodCall)) {
            handleMethodCall(methodCall, result);
        } else {
            int callbackId = MethodCallArgs.getCallbackId(methodCall);
            // getData yields an empty map when the call has no data argument, so subclasses get a
            // map rather than null in that case.
            handleCallWithCallback(methodCall, MethodCallArgs.getData(methodCall), new ResponseCallback(channel, callbackId));
            // reply right away; the actual result goes back later through onInvokeCallback
            result.success(null);
        }
    }

    public abstract void handleMethodCall(@NonNull MethodCall methodCall, @NonNull MethodChannel.Result result);

    public abstract void handleCallWithCallback(@NonNull MethodCall methodCall, Map args, @NonNull ResponseCallback callback);

    /**
     * 封装结果回调，发起异步请求的方法回调时使用
     */
    public static class ResponseCallback {
        private MethodChannel channel;
        private int callbackId;

        private ResponseCallback(MethodChannel channel, int callbackId) {
            this.channel = channel;
            this.callbackId = callbackId;
        }

        /**
         * Wraps the response with its callbackId, so the reply names the call that started it.
         */
        public void sendResult(Map response) {
            Map result = new TreeMap();
            result.put("callbackId", callbackId);
            result.put("data", response);
            channel.invokeMethod("onInvokeCallback", result);
        }
    }
}
