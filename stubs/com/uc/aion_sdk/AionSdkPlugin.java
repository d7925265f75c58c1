// Stand-in for the Aion dynamic-delivery Flutter plugin (aion_sdk), Android side. No Dart code runs in the Flutter stand-in, so
// nothing calls this plugin's channel: it attaches to the engine and opens none.
package com.uc.aion_sdk;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

public class AionSdkPlugin implements FlutterPlugin {
    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
    }
}
