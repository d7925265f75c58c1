// Stand-in for the file upload Flutter plugin (ump_arup_plugin), Android side. No Dart code runs in the Flutter stand-in, so
// nothing calls this plugin's channel: it attaches to the engine and opens none.
package com.quaretor.ump_arup_plugin;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

public class UmpArupPlugin implements FlutterPlugin {
    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
    }
}
