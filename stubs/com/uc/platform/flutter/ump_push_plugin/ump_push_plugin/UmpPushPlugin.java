// Stand-in for the push Flutter plugin (ah_push_plugin), Android side. No Dart code runs in the Flutter stand-in, so
// nothing calls this plugin's channel: it attaches to the engine and opens none.
package com.uc.platform.flutter.ump_push_plugin.ump_push_plugin;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

public class UmpPushPlugin implements FlutterPlugin {
    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
    }
}
