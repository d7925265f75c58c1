package com.briretec.flutter;

import android.text.TextUtils;

import com.briretec.flutter.bridge.b.AgooPushBridge;
import com.briretec.flutter.bridge.b.LoginEventBridge;
import com.briretec.flutter.bridge.plugins.SelvoDorPlugin;
import com.briretec.flutter.bridge.plugins.UserTrackBridge;
import com.taobao.selvodor.bridge.FlutterPluginRegisterManager;
import com.uc.c.a.usertrack.UserTrackChannel;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;

/**
 * The app's side of starting Flutter: the engine's arguments, the app's plugins on each new
 * engine and the bridges that pass native events (login, push) on to Flutter.
 */
public class FlutterBootstrap {

    /**
     * Points the engine at the app's compiled Dart library; without one the engine keeps its own.
     */
    public static String[] buildEngineArgs(String libPath) {
        if (TextUtils.isEmpty(libPath)) {
            return new String[0];
        }
        return new String[]{"--aot-shared-library-name=" + libPath};
    }

    /**
     * The common plugins, then SelvoDorPlugin, the fuller handler of the "selvodor_flutter_plugin"
     * channel, in place of the older one; its instance takes the app's bridge handlers. The user
     * track channel (registered without a listener by the plugin list) gets the app's tracking.
     */
    public static void initialize(FlutterEngine engine) {
        FlutterPluginRegisterManager.registerFlutterCommonPlugin(engine);
        if (SelvoDorPlugin.getInstance() == null) {
            new SelvoDorPlugin().initPlugin();
        }
        new MethodChannel(engine.getDartExecutor(), SelvoDorPlugin.pluginName).setMethodCallHandler(SelvoDorPlugin.getInstance());
        UserTrackChannel.registerWith(engine.getDartExecutor(), new UserTrackBridge());
    }

    public static void initFlutterBridge() {
        LoginEventBridge.init();
        AgooPushBridge.init();
    }
}
