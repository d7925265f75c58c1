/*
 * Drives SelvodorService through the JS bridge against the shared LocationCache. It first asks for
 * the cached location with an empty cache, then with a filled AMapLocation, and then asks for
 * external navigation. Each answer is written into its own slot of answers through the call
 * helper.
 */
package com.uc.alijkwebview.taobao.webview.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVJsbridgeService;

import com.amap.api.location.AMapLocation;
import com.briretec.location.manager.LocationCache;
import com.taobao.selvodor.GlobalConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * "SelvodorService" as the web container registers it: getCachedLocation answers the last location
 * the app has (an empty answer when there is none), openExternalNavigation answers that the map was
 * asked for.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocationPhotoPluginTest {

    @After
    public void clearLocation() {
        // The location cache is process-wide, so it is emptied after each test to keep a stored
        // location from reaching later tests.
        LocationCache.getInstance().updateLastMapLocation(null, "test");
    }

    @Test
    public void pageGetsTheCachedLocationAndAsksForTheMap() {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        PluginRegistry.registerAll();
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity page = controller.get();
        WVUCWebView webView = new WVUCWebView(page);
        // One slot per call, and the slot index doubles as the callback id.
        String[] answers = new String[3];

        // With the cache empty the call still succeeds and answers an empty JSON object, which
        // gives "true {}".
        LocationCache.getInstance().updateLastMapLocation(null, "test");
        assertTrue(call(page, webView, "getCachedLocation", "{}", answers, 0));
        assertEquals("true {}", answers[0]);

        AMapLocation location = new AMapLocation("gps");
        location.setLatitude(30.25);
        location.setLongitude(120.5);
        location.setCountry("CN");
        location.setProvince("ZJ");
        location.setCity("HZ");
        location.setDistrict("XH");
        location.setStreet("Main St");
        location.setNumber("8");
        // The leading space is kept. The name is built by joining country, province, city,
        // district, street, number and POI name with no separators: "CN"+"ZJ"+"HZ"+"XH"+"Main
        // St"+"8"+" Clinic" gives "CNZJHZXHMain St8 Clinic".
        location.setPoiName(" Clinic");
        // The second argument to the cache comes back as selvodorSource. Latitude and longitude
        // come back as strings, "30.25" and "120.5".
        LocationCache.getInstance().updateLastMapLocation(location, "amap");
        assertTrue(call(page, webView, "getCachedLocation", "{}", answers, 1));
        assertTrue(answers[1], answers[1].startsWith("true") && answers[1].contains("\"lat\":\"30.25\"")
                && answers[1].contains("\"lon\":\"120.5\"") && answers[1].contains("\"name\":\"CNZJHZXHMain St8 Clinic\"")
                && answers[1].contains("\"selvodorSource\":\"amap\""));

        assertTrue(call(page, webView, "openExternalNavigation", "{\"lon\":\"120.5\",\"lat\":\"30.25\",\"name\":\"Clinic\"}",
                answers, 2));
        // The navigation call answers with isOpened set to the string "1".
        assertEquals("true {\"isOpened\":\"1\"}", answers[2]);
        controller.pause().stop().destroy();
    }

    /**
     * The callback's id is the slot index, and its listener writes "success json" into that slot.
     * The bridge's boolean result is returned so each call site can assert that the call was
     * dispatched.
     */
    private static boolean call(Activity page, WVUCWebView webView, String action, String params, String[] answers,
                                int index) {
        WVCallBackContext callback = new WVCallBackContext(webView, String.valueOf(index));
        callback.setResultListener((success, json) -> answers[index] = success + " " + json);
        return WVJsbridgeService.callMethod(page, webView, "SelvodorService", action, params, callback);
    }
}
