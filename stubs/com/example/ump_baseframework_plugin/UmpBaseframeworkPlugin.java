// Stand-in for the base framework Flutter plugin (ah_baseframework_plugin), Android side (a v1 plugin). No Dart code runs in the Flutter
// stand-in, so nothing calls this plugin's channel: registering opens none.
package com.example.ump_baseframework_plugin;

import io.flutter.plugin.common.PluginRegistry;

public class UmpBaseframeworkPlugin {
    public static void registerWith(PluginRegistry.Registrar registrar) {
    }
}
