/*
 * Serves the Android release string over ump_base_plugin in two ways. getPlatformVersion replies
 * at once through the MethodChannel result. getPlatformVersionAsync schedules a VersionDelayTask
 * on the main looper, which sends the same text through the call's ResultCallback five seconds
 * later. Other method names get notImplemented on the plain path and no callback on the async
 * path.
 */
package com.uc.platform.flutter.base;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.alibaba.wireless.security.aopsdk.replace.android.os.Build;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import lombok.SneakyThrows;

import java.util.Map;

/**
 * Answers platform version queries on the ump_base_plugin channel.
 */
public class PlatformVersionPlugin extends BasePlugin {

    /**
     * Plugin registration.
     */
    public static void register(PluginRegistry.Registrar registrar) {
        PlatformVersionPlugin counterPlugin = new PlatformVersionPlugin();
        register(registrar, counterPlugin);
    }

    @SneakyThrows
    @Override
    public void handleMethodCall(@NonNull MethodCall methodCall, @NonNull MethodChannel.Result result) {
        switch (methodCall.method) {
            case "getPlatformVersion":
                result.success("Android " + Build.VERSION.getRELEASE());
                break;
            default:
                result.notImplemented();
        }
    }

    @Override
    public void handleCallWithCallback(@NonNull MethodCall methodCall, Map arguments, @NonNull ResultCallback result) {
        switch (methodCall.method) {
            case "getPlatformVersionAsync":
                // Posting to the main looper keeps the later invokeMethod on the thread that
                // Flutter platform channels run on; the 5000 ms delay is five seconds.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new VersionDelayTask(this, result), 5000);
            default:
                break;
        }
    }


    @Override
    public String getChannelName() {
        return "ump_base_plugin";
    }
}
