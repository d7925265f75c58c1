// Stand-in for the sqflite Flutter plugin (pub.dev), Android side. No Dart code runs in the Flutter stand-in, so
// nothing calls this plugin's channel: it attaches to the engine and opens none.
package com.tekartik.sqflite;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

public class SqflitePlugin implements FlutterPlugin {
    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
    }
}
