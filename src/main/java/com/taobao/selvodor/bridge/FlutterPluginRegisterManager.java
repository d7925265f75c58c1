/*
 * Wires native handlers into a Flutter engine. registerFlutterCommonPlugin creates a MethodChannel
 * on the engine's Dart executor for each of two plugin classes, then starts the push and login
 * listeners that forward native events to Flutter. Each plugin is instantiated by reflection,
 * initialised if it extends PluginBase, and attached as its channel's call handler. Static state
 * records the plugin keys that succeeded and the channel for each channel name, so a key is never
 * registered twice while the class is loaded. When $ipChange is set, each public method except
 * registerFlutterPlugin hands its call to ipc$dispatch and skips its own body.
 */
package com.taobao.selvodor.bridge;

import android.text.TextUtils;
import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.bridge.event.AgooPushEvent;
import com.taobao.selvodor.bridge.event.LoginEvent;
import com.taobao.selvodor.bridge.plugin.SelvodorFlutterPlugin;
import com.taobao.selvodor.bridge.plugin.ApmUploaderPlugin;
import com.taobao.selvodor.bridge.plugin.PluginBase;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * 插件注册方法
 */
public class FlutterPluginRegisterManager {
    public static transient IpChange $ipChange;

    /**
     * A key is added only after setMethodCallHandler succeeds, so a registration that failed can
     * be retried with the same key.
     */
    private static HashSet<String> pluginKeySet = new HashSet<>();
    /**
     * Keyed by channel name, not plugin key: a new key that reuses a channel name replaces the
     * earlier entry.
     */
    public static Map<String, MethodChannel> methodChannels = new HashMap<>();

    /**
     * 手动注册常用插件
     *
     * @param flutterEngine
     */
    public static void registerFlutterCommonPlugin(FlutterEngine flutterEngine) {
        // The call and its arguments go to ipc$dispatch with this method's signature string, and
        // nothing below runs.
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("registerFlutterCommonPlugin.(Lio/flutter/embedding/engine/FlutterEngine;)V", new Object[]{flutterEngine});
            return;
        }

        registerFlutterPlugin(flutterEngine, "com.taobao.selvodor.bridge.plugin.SelvodorFlutterPlugin", "selvodor_flutter_plugin", SelvodorFlutterPlugin.class);
        registerFlutterPlugin(flutterEngine, "com.taobao.selvodor.bridge.plugin.ApmUploaderPlugin", "apm_uploader", ApmUploaderPlugin.class);

        registerNativeToFlutterEvent();
        addEventListener();
    }

    public static void registerFlutterPlugin(FlutterEngine flutterEngine, String pluginKey, String pluginChannel, Class methodCallHandlerCls) {
        // Any missing argument makes the call a logged no-op rather than an exception.
        if (TextUtils.isEmpty(pluginKey) || TextUtils.isEmpty(pluginChannel) || flutterEngine == null || methodCallHandlerCls == null) {
            Log.d("selvodor_plugin#", "registerFlutterPlugin para check failed");
            return;
        }

        if (pluginKeySet.contains(pluginKey)) {
            Log.d("selvodor_plugin#","registerFlutterPlugin pluginKey: " + pluginKey + " has registered");
            return;
        }

        MethodChannel methodChannel = new MethodChannel(flutterEngine.getDartExecutor(), pluginChannel);
        methodChannels.put(pluginChannel,methodChannel);
        try {
            // newInstance needs an accessible no-argument constructor. If it fails, or the class
            // is not a MethodCallHandler, the catch below logs the error and the key stays
            // unregistered.
            MethodChannel.MethodCallHandler methodCallHandler = (MethodChannel.MethodCallHandler) methodCallHandlerCls.newInstance();
            // initPlugin runs before the handler is attached, so the plugin is set up before any
            // Dart call can reach it.
            if (methodCallHandler instanceof PluginBase) {
                ((PluginBase) methodCallHandler).initPlugin();
            }
            methodChannel.setMethodCallHandler(methodCallHandler);
            pluginKeySet.add(pluginKey);

            Log.d("selvodor_plugin#","registerFlutterPlugin pluginKey: " + pluginKey + ", channel: " + pluginChannel + " successfully");
        } catch (Exception e) {
            Log.d("selvodor_plugin#", "registerFlutterPlugin exception: " + e);
        }
    }

    //========================== Native to Flutter 事件 ===============================//

    /**
     * 开启需要发送到 Flutter 的事件监听
     */
    public static void registerNativeToFlutterEvent() {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("registerNativeToFlutterEvent.()V", new Object[]{});
            return;
        }

        //push event
        AgooPushEvent.registerListener();

        //注销&&登录
        LoginEvent.registerListener();
    }


    public static void addEventListener() {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("addEventListener.()V", new Object[]{});
            return;
        }

        // Only logs; no listener is added here.
        Log.d("selvodor_plugin#", "addEventListener done");
    }

}
