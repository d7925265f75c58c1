// Stand-in for the permission_handler Flutter plugin (pub.dev), Android side. No Dart code runs in the Flutter stand-in, so
// nothing calls this plugin's channel: it attaches to the engine and opens none.
package com.baseflow.permissionhandler;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

public class PermissionHandlerPlugin implements FlutterPlugin {
    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
    }
}
