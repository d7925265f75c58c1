// Stand-in for the crash/performance upload Flutter plugin (wpk_uploader), Android side. No Dart code runs in the Flutter stand-in, so
// nothing calls this plugin's channel: it attaches to the engine and opens none.
package com.uc.flutter.plugins.wpk_uploader;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

public class WpkUploaderPlugin implements FlutterPlugin {
    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
    }
}
