package com.briretec.flutter;

import android.text.TextUtils;

import com.briretec.flutter.bridge.b.AgooPushBridge;
import com.briretec.flutter.bridge.b.LoginEventBridge;
import com.taobao.selvodor.bridge.FlutterPluginRegisterManager;

import io.flutter.embedding.engine.FlutterEngine;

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

    public static void initialize(FlutterEngine engine) {
        FlutterPluginRegisterManager.registerFlutterCommonPlugin(engine);
    }

    public static void initFlutterBridge() {
        LoginEventBridge.init();
        AgooPushBridge.init();
    }
}
