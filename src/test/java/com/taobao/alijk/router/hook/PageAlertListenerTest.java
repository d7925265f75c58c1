package com.taobao.alijk.router.hook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.briretec.client.config.RemoteConfigs;
import com.taobao.mobile.dipei.GatewayStandIn;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.router.RouterInitializer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Map;

/**
 * Page alerts, as the router's start registers them: when remote config switches them on and names
 * the route of a page being opened, the gateway is asked for that page's alert and its first card
 * opens in the dialog page; the dialog page itself asks for none.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PageAlertListenerTest {
    private final GatewayStandIn gateway = new GatewayStandIn();

    @After
    public void tearDown() {
        gateway.stop();
        RemoteConfigs.remove("common_config");
    }

    @Test
    public void namedPageOpensItsAlertInTheDialogPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        ARouter.init(app);
        RouterInitializer.registerRouters();
        RemoteConfigs.push("common_config", Map.of("page_alert_switch", "true", "page_alert_routers", "/flutter/income,/dialog/page"));
        gateway.start();

        ActivityController<Activity> dialogPage = Robolectric.buildActivity(Activity.class,
                new Intent().putExtra("ahRouterPath", "/dialog/page")).create();
        ActivityController<Activity> income = Robolectric.buildActivity(Activity.class,
                new Intent().putExtra("ahRouterPath", "/flutter/income")).create();
        Intent alert = null;
        for (long end = System.currentTimeMillis() + 20_000; alert == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            alert = shadowOf(app).getNextStartedActivity();
        }
        income.destroy();
        dialogPage.destroy();

        String request = gateway.bodies.get("/mtop.briretec.mobile.app.card.getCommonData/1.0");
        assertTrue(request, request.contains("\\\"pageRoute\\\":\\\"/flutter/income\\\"") && request.contains("doctorPageCommonAlert"));
        assertEquals("/dialog/page", alert.getStringExtra("ahRouterPath"));
        assertEquals("doctorPageCommonAlert", alert.getStringExtra("sceneType"));
        assertEquals("android.app.Activity", alert.getStringExtra("invokeClassName"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
