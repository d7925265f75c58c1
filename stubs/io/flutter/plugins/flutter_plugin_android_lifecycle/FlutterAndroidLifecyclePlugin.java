// Stand-in for the flutter_plugin_android_lifecycle Flutter plugin (pub.dev), Android side. No Dart code runs in the Flutter stand-in, so
// nothing calls this plugin's channel: it attaches to the engine and opens none.
package io.flutter.plugins.flutter_plugin_android_lifecycle;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

public class FlutterAndroidLifecyclePlugin implements FlutterPlugin {
    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
    }
}
