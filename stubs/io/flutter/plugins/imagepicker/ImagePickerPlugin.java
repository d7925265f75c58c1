// Stand-in for the image_picker Flutter plugin (pub.dev), Android side. No Dart code runs in the Flutter stand-in, so
// nothing calls this plugin's channel: it attaches to the engine and opens none.
package io.flutter.plugins.imagepicker;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

public class ImagePickerPlugin implements FlutterPlugin {
    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
    }
}
