// Stand-in for the image_gallery_saver Flutter plugin (pub.dev), Android side (a v1 plugin). No Dart code runs in the Flutter
// stand-in, so nothing calls this plugin's channel: registering opens none.
package com.example.imagegallerysaver;

import io.flutter.plugin.common.PluginRegistry;

public class ImageGallerySaverPlugin {
    public static void registerWith(PluginRegistry.Registrar registrar) {
    }
}
