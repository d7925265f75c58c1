package com.briretec.client.webview.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVPluginManager;

import com.briretec.client.pay.AuthError;
import com.briretec.client.pay.PayUtils;
import com.taobao.mobile.dipei.GatewayStandIn;
import com.taobao.selvodor.GlobalConfig;
import com.uc.alijkwebview.taobao.webview.bridge.PluginRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlipayPayTest {

    /** No pay call in the last 3 s, as at process start (the pay guard's time is process-wide). */
    @org.junit.Before
    public void setUp() throws Exception {
        java.lang.reflect.Field last = PayUtils.class.getDeclaredField("lastCallPayTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
        com.briretec.client.pay.AlipayHelper.release();
    }

    @Test
    public void signedTradePayLaunchesAlipayAndAnswersThePageWithItsResult() {
        GlobalConfig.setApplication(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // the page's SelvodorPayPlugin.tradePay call, on the plugin the web container registers under that name
        PluginRegistry.registerAll();
        PayPlugin plugin = (PayPlugin) WVPluginManager.createPlugin("SelvodorPayPlugin", activity, null);
        List<String> replies = new ArrayList<>();
        WVCallBackContext callback = new WVCallBackContext(null);
        callback.setResultListener((success, json) -> replies.add(success + " " + json));

        assertFalse(plugin.execute("unknownAction", "{}", callback));
        assertTrue(plugin.execute("tradePay", "{}", callback));
        assertTrue(replies.get(0).startsWith("false"));

        assertTrue(plugin.execute("tradePay", "{\"signStr\":\"signed-order\"}", callback));
        ShadowActivity.IntentForResult launched = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.alipay.mobilepay.android", launched.intent.getAction());
        assertEquals("signed-order", launched.intent.getStringExtra("order_info"));
        assertEquals(10000, launched.requestCode);

        // Alipay's answer comes back through the activity result
        TradePayHandler.onAlipayResult(new Intent().putExtra("resultStatus", "9000").putExtra("memo", "ok"));
        assertEquals(2, replies.size());
        assertTrue(replies.get(1).startsWith("true"));
        assertTrue(replies.get(1).contains("9000"));
    }

    @Test
    public void bindingAsksAlipayAndUnbindingReportsTheServersRefusal() throws Exception {
        GlobalConfig.setApplication(RuntimeEnvironment.getApplication());
        GatewayStandIn gateway = new GatewayStandIn();
        gateway.start();
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            List<String> outcomes = new ArrayList<>();
            PayUtils.AuthCallback callback = new PayUtils.AuthCallback() {
                @Override
                public void onAuthSuccess() {
                    outcomes.add("success");
                }

                @Override
                public void onAuthFailure(AuthError error) {
                    outcomes.add(error.getCode());
                }
            };

            // signed auth info from the server, then the Alipay authorization, which no Alipay client answers
            PayUtils.getInstance().bindAccount(activity, callback, account -> outcomes.add("bound " + account));
            waitFor(outcomes, 1);
            assertEquals(AuthError.AUTH_ERROR_CODE_AUTH_FAILED, outcomes.get(0));

            PayUtils.getInstance().unbindAccount(0, "1234", activity, callback);
            waitFor(outcomes, 2);
            assertEquals("VERIFY_CODE_WRONG", outcomes.get(1));
        } finally {
            gateway.stop();
        }
    }

    @Test
    public void anOrderPaidByItsTradeNumberGetsItsPayStringFromTheServerAndOpensAlipay() throws Exception {
        GlobalConfig.setApplication(RuntimeEnvironment.getApplication());
        GatewayStandIn gateway = new GatewayStandIn();
        gateway.start();
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            PluginRegistry.registerAll();
            PayPlugin plugin = (PayPlugin) WVPluginManager.createPlugin("SelvodorPayPlugin", activity, null);
            WVCallBackContext callback = new WVCallBackContext(null);

            assertTrue(plugin.execute("tradePay", "{\"tradeNO\":\"T7\"}", callback));
            ShadowActivity.IntentForResult launched = null;
            for (long end = System.currentTimeMillis() + 20_000; launched == null && System.currentTimeMillis() < end; ) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
                launched = shadowOf(activity).getNextStartedActivityForResult();
            }
            assertTrue(gateway.bodies.get("/mtop.briretec.alipay.pay.create/1.0").contains("T7"));
            assertEquals("com.alipay.mobilepay.android", launched.intent.getAction());
            assertEquals("partner=\"p1\"&out_trade_no=\"T7\"", launched.intent.getStringExtra("order_info"));
            TradePayHandler.onAlipayResult(new Intent().putExtra("resultStatus", "6001").putExtra("memo", "cancelled"));
        } finally {
            gateway.stop();
        }
    }

    /** An order whose pay string the server does not give: Alipay is not opened and the page gets a failure. */
    @Test
    public void anOrderTheServerGivesNoPayStringForFailsWithoutOpeningAlipay() throws Exception {
        GlobalConfig.setApplication(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PluginRegistry.registerAll();
        PayPlugin plugin = (PayPlugin) WVPluginManager.createPlugin("SelvodorPayPlugin", activity, null);
        List<String> replies = new ArrayList<>();
        WVCallBackContext callback = new WVCallBackContext(null);
        callback.setResultListener((success, json) -> replies.add(success + " " + json));

        GatewayStandIn gateway = new GatewayStandIn();
        gateway.start();
        gateway.stop();
        assertTrue(plugin.execute("tradePay", "{\"tradeNO\":\"T8\"}", callback));
        waitFor(replies, 1);
        assertEquals(1, replies.size());
        assertTrue(replies.get(0), replies.get(0).startsWith("false") && replies.get(0).contains("resultCode"));
        assertEquals(null, shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void thePagesBindStateQueryAnswersNotBoundWhenTheServerFindsNoAccount() throws Exception {
        GlobalConfig.setApplication(RuntimeEnvironment.getApplication());
        GatewayStandIn gateway = new GatewayStandIn();
        gateway.start();
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            PluginRegistry.registerAll();
            PayPlugin plugin = (PayPlugin) WVPluginManager.createPlugin("SelvodorPayPlugin", activity, null);
            List<String> replies = new ArrayList<>();
            WVCallBackContext callback = new WVCallBackContext(null);
            callback.setResultListener((success, json) -> replies.add(String.valueOf(success)));

            assertTrue(plugin.execute("loadPayAccountBindState", "{}", callback));
            waitFor(replies, 1);
            assertTrue(gateway.bodies.containsKey("/mtop.briretec.alipay.account.get/1.0"));
            assertEquals("[false]", replies.toString());
        } finally {
            gateway.stop();
        }
    }

    private static void waitFor(List<String> outcomes, int size) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20_000; outcomes.size() < size && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
