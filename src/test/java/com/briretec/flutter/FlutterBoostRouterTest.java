package com.briretec.flutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.idlefish.flutterboost.FlutterBoostRouteOptions;
import com.idlefish.flutterboost.containers.FlutterBoostActivity;
import com.taobao.selvodor.GlobalConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/**
 * A Flutter page the Dart side pushes opens in the app's Flutter container: the intent the router
 * starts resolves to a declared activity, which shows the page with its arguments.
 */
@RunWith(RobolectricTestRunner.class)
public class FlutterBoostRouterTest {

    @Test
    public void pushedFlutterPageOpensInTheContainer() {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);

        new FlutterBoostRouter().pushFlutterRoute(
                new FlutterBoostRouteOptions("consult_detail", Collections.<String, Object>singletonMap("id", "7"), 0));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(app.getPackageManager().resolveActivity(intent, 0));
        FlutterBoostActivity page = Robolectric.buildActivity(FlutterBoostActivity.class, intent).setup().get();
        assertEquals("consult_detail", page.getUrl());
        assertEquals("7", page.getUrlParams().get("id"));
    }
}
