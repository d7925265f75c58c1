// Stand-in for the flutter_exif_rotation Flutter plugin (pub.dev), Android side (a v1 plugin). No Dart code runs in the Flutter
// stand-in, so nothing calls this plugin's channel: registering opens none.
package io.flutter.plugins.flutterexifrotation;

import io.flutter.plugin.common.PluginRegistry;

public class FlutterExifRotationPlugin {
    public static void registerWith(PluginRegistry.Registrar registrar) {
    }
}
