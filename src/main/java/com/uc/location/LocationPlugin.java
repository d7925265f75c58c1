/*
 * Answers calls on one method channel. The constructor registers this object as the handler, and
 * onMethodCall reads the requestLocation arguments and replies with null. dispose unregisters the
 * handler so the channel stops dispatching to it.
 */
package com.uc.location;

import android.content.Context;
import android.util.Log;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * LocationPlugin
 */
public class LocationPlugin implements MethodChannel.MethodCallHandler {

    LocationCallback listener = new LocationCallbackAdapter(this);
    private MethodChannel channel;

    public LocationPlugin(Context context, BinaryMessenger messenger) {
        channel = new MethodChannel(messenger, "plugins.flutter.ump/ump_location_plugin");
        channel.setMethodCallHandler(this);
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        Log.e("Location", "requestLocation");
        if (call.method.equals("requestLocation")) {
            int timeout = 0;
            boolean reGeocode = false;
            if (call.argument("timeout") != null) {
                // The raw argument is cast to int, so a timeout that is not an Integer throws
                // ClassCastException out of this handler.
                timeout = (int) call.argument("timeout");
            }
            if (call.argument("reGeocode") != null) {
                // Parsing the text form accepts either a Boolean or a string; parseBoolean ignores
                // case, so "TRUE" gives true and any other text gives false.
                reGeocode = Boolean.parseBoolean(call.argument("reGeocode").toString());
            }

            result.success(null);
        } else {
            result.notImplemented();
        }


    }

    public void dispose() {
        channel.setMethodCallHandler(null);
    }

}
