// Stand-in for the fluttertoast Flutter plugin (pub.dev), Android side. No Dart code runs in the Flutter stand-in, so
// nothing calls this plugin's channel: it attaches to the engine and opens none.
package io.github.ponnamkarthik.toast.fluttertoast;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

public class FlutterToastPlugin implements FlutterPlugin {
    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
    }
}
