/*
 * Calls WVLocation.getLocation through the JS bridge with the network and GPS providers both
 * enabled, each holding a last known fix, first with the coarse location permission denied and
 * then with it granted. The answers are written into slots by index.
 */
package com.uc.alijkwebview.taobao.webview.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVJsbridgeService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * "WVLocation.getLocation" as the web container registers it: without the location permission
 * the page hears a failure; with it, the newest position the device knows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocationPluginTest {

    @Test
    public void pageGetsTheNewestKnownPositionOnlyWithThePermission() {
        Application app = RuntimeEnvironment.getApplication();
        PluginRegistry.registerAll();
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity page = controller.get();
        WVUCWebView webView = new WVUCWebView(page);
        String[] answers = new String[2];
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Both providers are enabled and hold a last known fix. The GPS fix has the larger time
        // (2000 against 1000), and its coordinates, 30.5 and 121.0, are the ones expected in the
        // granted answer, so the newer fix wins over the network one.
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, at(LocationManager.NETWORK_PROVIDER, 30.25, 120.5, 1000));
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, at(LocationManager.GPS_PROVIDER, 30.5, 121.0, 2000));
        try {
            // With the permission denied the bridge still dispatches the call, but the callback
            // reports failure with HY_FAILED.
            shadowOf(app).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
            call(page, webView, answers, 0);
            assertTrue(answers[0], answers[0].startsWith("false") && answers[0].contains("HY_FAILED"));

            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
            call(page, webView, answers, 1);
            // The coordinates come back as strings, "30.5" and "121.0".
            assertTrue(answers[1], answers[1].startsWith("true") && answers[1].contains("\"latitude\":\"30.5\"")
                    && answers[1].contains("\"longitude\":\"121.0\""));
        } finally {
            // Put back to denied so the grant does not carry over into other tests in the JVM.
            shadowOf(app).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
            controller.pause().stop().destroy();
        }
    }

    /**
     * Builds a fix for the given provider. The time is what decides which provider's fix counts as
     * newest.
     */
    private static Location at(String provider, double latitude, double longitude, long time) {
        Location location = new Location(provider);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(time);
        return location;
    }

    /**
     * Asserts that each call was dispatched, so a failing permission shows up only in the answer
     * string written by the listener.
     */
    private static void call(Activity page, WVUCWebView webView, String[] answers, int index) {
        WVCallBackContext callback = new WVCallBackContext(webView, String.valueOf(index));
        callback.setResultListener((success, json) -> answers[index] = success + " " + json);
        assertEquals(true, WVJsbridgeService.callMethod(page, webView, "WVLocation", "getLocation", "{}", callback));
    }
}
