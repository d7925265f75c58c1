package com.taobao.mtop.wvplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVPluginManager;

import com.taobao.mobile.dipei.GatewayStandIn;
import com.taobao.orange.OrangeConfig;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.eventBus.JKMtopWVPluginPayEvent;
import com.taobao.selvodor.storage.FilterConditionStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import de.greenrobot.event.EventBus;

@RunWith(RobolectricTestRunner.class)
public class JKMtopWVPluginTest {

    public static class PayListener {
        final List<JKMtopWVPluginPayEvent> events = new ArrayList<>();

        public void onEvent(JKMtopWVPluginPayEvent event) {
            events.add(event);
        }
    }

    @Test
    public void aPayableOrderGoesToNativePayWithItsOrderPageInsteadOfThePage() throws Exception {
        GlobalConfig.setApplication(RuntimeEnvironment.getApplication());
        OrangeConfig.getInstance().update("selvodor_url_config",
                Collections.singletonMap("order_detail_url", "https://order.example/detail?id=%s"));
        GatewayStandIn gateway = new GatewayStandIn();
        gateway.start();
        PayListener listener = new PayListener();
        EventBus.getDefault().register(listener);
        try {
            JKMtopWVPlugin.register();
            WVApiPlugin plugin = WVPluginManager.createPlugin("MtopWVPlugin", RuntimeEnvironment.getApplication(),
                    new WVUCWebView(RuntimeEnvironment.getApplication()));
            final List<String> pageAnswers = new ArrayList<>();
            WVCallBackContext page = new WVCallBackContext(null);
            page.setResultListener(new WVCallBackContext.ResultListener() {
                @Override
                public void onResult(boolean success, String json) {
                    pageAnswers.add(json);
                }
            });
            assertTrue(((JKMtopWVPlugin) plugin).execute("send", "{\"api\":\"mtop.order.dopay\",\"v\":\"1.0\",\"data\":{}}", page));
            for (long end = System.currentTimeMillis() + 20_000; listener.events.isEmpty() && System.currentTimeMillis() < end; ) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(1, listener.events.size());
            assertEquals("T100", listener.events.get(0).tradeNo);
            assertEquals("https://order.example/detail?id=O200", listener.events.get(0).backUrl);
            assertTrue(pageAnswers.isEmpty());
        } finally {
            EventBus.getDefault().unregister(listener);
            gateway.stop();
        }
    }

    @Test
    public void aCallTheGatewayRefusesComesBackToThePageAsAnError() throws Exception {
        GlobalConfig.setApplication(RuntimeEnvironment.getApplication());
        GatewayStandIn gateway = new GatewayStandIn();
        gateway.start();
        try {
            JKMtopWVPlugin.register();
            WVApiPlugin plugin = WVPluginManager.createPlugin("MtopWVPlugin", RuntimeEnvironment.getApplication(),
                    new WVUCWebView(RuntimeEnvironment.getApplication()));
            final List<String> pageAnswers = new ArrayList<>();
            WVCallBackContext page = new WVCallBackContext(null);
            page.setResultListener(new WVCallBackContext.ResultListener() {
                @Override
                public void onResult(boolean success, String json) {
                    pageAnswers.add(success + " " + json);
                }
            });
            assertTrue(((JKMtopWVPlugin) plugin).execute("send",
                    "{\"api\":\"mtop.page.unknown\",\"v\":\"2.0\",\"data\":{\"itemId\":\"7\"}}", page));
            for (long end = System.currentTimeMillis() + 20_000; pageAnswers.isEmpty() && System.currentTimeMillis() < end; ) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(gateway.bodies.get("/mtop.page.unknown/2.0").contains("\"itemId\":\"7\""));
            assertEquals(1, pageAnswers.size());
            String answer = pageAnswers.get(0);
            assertTrue(answer, answer.startsWith("false") && answer.contains("\"api\":\"mtop.page.unknown\""));
        } finally {
            gateway.stop();
        }
    }

    @Test
    public void theBoughtListGoesOutWithTheStoredConditionInItsParam() throws Exception {
        GlobalConfig.setApplication(RuntimeEnvironment.getApplication());
        FilterConditionStorage.getInstance().saveQueryCondition("b2cOnly", "", "");
        GatewayStandIn gateway = new GatewayStandIn();
        gateway.start();
        try {
            JKMtopWVPlugin.register();
            WVApiPlugin plugin = WVPluginManager.createPlugin("MtopWVPlugin", RuntimeEnvironment.getApplication(),
                    new WVUCWebView(RuntimeEnvironment.getApplication()));
            final List<String> pageAnswers = new ArrayList<>();
            WVCallBackContext page = new WVCallBackContext(null);
            page.setResultListener(new WVCallBackContext.ResultListener() {
                @Override
                public void onResult(boolean success, String json) {
                    pageAnswers.add(json);
                }
            });
            assertTrue(((JKMtopWVPlugin) plugin).execute("send",
                    "{\"api\":\"mtop.order.queryBoughtList\",\"v\":\"1.0\",\"param\":{\"page\":\"2\"}}", page));
            for (long end = System.currentTimeMillis() + 20_000; pageAnswers.isEmpty() && System.currentTimeMillis() < end; ) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            String body = gateway.bodies.get("/mtop.order.queryBoughtList/1.0");
            assertTrue(body, body.contains("\"page\":\"2\"") && body.contains("\"condition\":\"b2cOnly\""));
        } finally {
            gateway.stop();
        }
    }
}
