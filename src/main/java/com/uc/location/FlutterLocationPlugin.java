/*
 * Connects the Flutter embedding lifecycle to LocationPlugin. The engine binding supplies the
 * messenger, and attaching an activity builds the channel handler with that messenger. Detaching
 * the engine tears the handler down. The activity-detach and config-change callbacks are empty, so
 * a handler built on activity attach stays registered until the engine detaches.
 */
package com.uc.location;

import androidx.annotation.NonNull;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;

public class FlutterLocationPlugin implements FlutterPlugin, ActivityAware {

    private LocationPlugin locationPlugin;
    /**
     * Captured at engine attach and read when an activity attaches; the embedding attaches the
     * engine before any activity, so it is set by then.
     */
    private BinaryMessenger messenger;

    @Override
    public void onAttachedToEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding) {
        messenger = binding.getBinaryMessenger();
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding) {
        // the plugin only exists once an activity was attached
        if (locationPlugin != null) {
            locationPlugin.dispose();
        }
    }

    @Override
    public void onAttachedToActivity(ActivityPluginBinding binding) {
        locationPlugin = new LocationPlugin(binding.getActivity(), messenger);
    }

    @Override
    public void onDetachedFromActivity() {

    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {

    }

    @Override
    public void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding) {

    }
}
