package com.briretec.flutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.idlefish.flutterboost.FlutterBoost;
import com.idlefish.flutterboost.FlutterBoostRouteOptions;
import com.idlefish.flutterboost.containers.FlutterBoostActivity;
import com.taobao.selvodor.GlobalConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Collections;

/**
 * A Flutter page the Dart side pushes opens in the app's Flutter container: the intent the router
 * starts resolves to a declared activity, which shows the page with its arguments.
 */
@RunWith(RobolectricTestRunner.class)
public class FlutterBoostRouterTest {

    @Test
    public void pushedFlutterPageOpensInTheContainer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // an activity of an earlier test class may still stand as FlutterBoost's top activity
        Field top = FlutterBoost.class.getDeclaredField("topActivity");
        top.setAccessible(true);
        top.set(FlutterBoost.instance(), null);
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
