package com.uc.alijkwebview.pha.jsbridge;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVJsbridgeService;

import com.taobao.mobile.dipei.GatewayStandIn;
import com.taobao.selvodor.GlobalConfig;
import com.uc.alijkwebview.pha.PHAInitializer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * A PHA page's bridge (registered by PHAInitializer as the web container starts): "mtop.request"
 * goes through the app's gateway module and the page gets the answer's ret and data.
 */
@RunWith(RobolectricTestRunner.class)
public class PHABridgePluginTest {
    private final GatewayStandIn gateway = new GatewayStandIn();
    private ActivityController<Activity> controller;

    @After
    public void tearDown() throws Exception {
        gateway.stop();
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void pageGatewayRequestIsAnsweredWithItsData() throws Exception {
        GlobalConfig.setApplication(RuntimeEnvironment.getApplication());
        PHAInitializer.initialize(RuntimeEnvironment.getApplication());
        gateway.start();
        controller = Robolectric.buildActivity(Activity.class).setup();
        WVUCWebView webView = new WVUCWebView(controller.get());
        webView.loadUrl("https://pha.example.com/app.html");
        final String[] answer = new String[1];
        WVCallBackContext callback = new WVCallBackContext(webView, "1");
        callback.setResultListener((success, json) -> answer[0] = success + " " + json);

        assertTrue(WVJsbridgeService.callMethod(controller.get(), webView, "PHABridge", "mtop.request",
                "{\"api\":\"mtop.health.search.getSpuInfoByBarCode\",\"v\":\"2.0\",\"data\":{\"barCode\":\"6901234567892\"}}",
                callback));
        for (long end = System.currentTimeMillis() + 20_000; answer[0] == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(answer[0], answer[0].startsWith("true") && answer[0].contains("SUCCESS") && answer[0].contains("Scanned page"));
        assertTrue(gateway.bodies.get("/mtop.health.search.getSpuInfoByBarCode/2.0").contains("6901234567892"));
    }
}
