/*
 * Minimal BasePlugin on channel "ah_toast": "sampleMethod" replies true, any other method replies
 * notImplemented, and callback-style calls are only logged. Unlike the image picker plugin, each
 * registerWith call creates a new instance.
 */
package com.selvodor.flutter.toast;

import android.util.Log;

import androidx.annotation.NonNull;

import com.uc.platform.flutter.base.BasePlugin;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import java.util.Map;

public class ToastPlugin extends BasePlugin {
    public static void registerWith(PluginRegistry.Registrar registrar) {
        BasePlugin.register(registrar, new ToastPlugin());
    }

    @Override
    public void handleMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        Log.d("AhToast", "onInvokeMethod:" + call.method);
        switch (call.method) {
            case "sampleMethod": {
                // The catch is reached only if success itself throws, and then tries to reply
                // false.
                try {
                    result.success(true);
                } catch (Throwable throwable) {
                    result.success(false);
                }
            }
            break;
            default:
                result.notImplemented();
                break;

        }
    }

    @Override
    public void handleCallWithCallback(MethodCall call, Map argsMap, ResultCallback callback) {
        Log.d("AhToast", "onInvokeMethodWithCallback:" + call.method);
    }

    @Override
    public String getChannelName() {
        return "ah_toast";
    }
}
