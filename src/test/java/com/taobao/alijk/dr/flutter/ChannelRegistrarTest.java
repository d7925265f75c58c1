package com.taobao.alijk.dr.flutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.briretec.client.activitystack.ActivityStack;
import com.briretec.consult.ConsultIMManager;
import com.briretec.consult.ConsultSdk;

import com.briretec.client.share.ShareInitializer;
import com.briretec.flutter.FlutterBootstrap;
import com.briretec.flutter.bridge.plugins.SelvoDorPlugin;
import com.idlefish.flutterboost.FlutterBoost;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.session.DoctorPrefs;

import com.taobao.mobile.dipei.GatewayStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.plugin.common.MethodCall;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodChannel;

/**
 * The dr/flutter bridge handlers as the engine start registers them (FlutterBootstrap, then
 * ChannelRegistrar): a Flutter page asking "getDoctorInfo" gets the signed-in doctor's info; binding
 * WeChat to the account without WeChat installed is answered with the install hint. While a consult
 * page is shown ("consultRedDotPageLifecycle" appear/disappear), the gateway's unread counts go to
 * Flutter as the "consultUnreadChangeFlutterEvent". "quickVoiceCallAgain" opens the doctor's chat with the
 * patient of the quick voice order, marked as a call, and answers "Y".
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelRegistrarTest {

    @After
    public void tearDown() {
        // the doctor saved here stays in the process-wide prefs otherwise
        DoctorPrefs.resetInstances();
    }

    @Test
    public void flutterPagesGetTheDoctorAndTheAccountRules() {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        ShareInitializer.init(app);
        DoctorPrefs.getInstance().saveDoctorInfo("{\"doctorName\":\"Test Doctor\"}", 1001L, "1", 7L, "h1", "d1",
                false, "Test Doctor", "", "", "", "", "");
        FlutterBoost.instance().setup(app, null, engine -> {
            FlutterBootstrap.initialize(engine);
            ChannelRegistrar.registerAll(engine);
        }, null, null);
        List<Object> replies = new ArrayList<>();
        MethodChannel.Result result = collect(replies);

        FlutterBoost.instance().getEngine().getDartExecutor().dispatchMethodCall(SelvoDorPlugin.pluginName,
                new MethodCall("getDoctorInfo", null), result);
        FlutterBoost.instance().getEngine().getDartExecutor().dispatchMethodCall(SelvoDorPlugin.pluginName,
                new MethodCall("loginAccount", Map.of("requestType", "bindWeChatAccount")), result);

        assertEquals(List.of(Map.of("data", "{\"doctorName\":\"Test Doctor\"}"), "-1:请先安装并登录微信"), replies);
    }

    @Test
    public void taobaoAccountBindAndUnbindTellTheOutcome() {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        FlutterBoost.instance().setup(app, null, engine -> {
            FlutterBootstrap.initialize(engine);
            ChannelRegistrar.registerAll(engine);
        }, null, null);
        List<Object> replies = new ArrayList<>();
        MethodChannel.Result result = new MethodChannel.Result() {
            @Override
            public void success(Object value) {
                replies.add(value);
            }

            @Override
            public void error(String code, String message, Object details) {
                replies.add(code);
            }

            @Override
            public void notImplemented() {
                replies.add("notImplemented");
            }
        };
        DartExecutor executor = FlutterBoost.instance().getEngine().getDartExecutor();

        // no account center here: the account SDK fails; the page hears "success" and the toast tells the failure
        executor.dispatchMethodCall(SelvoDorPlugin.pluginName,
                new MethodCall("loginAccount", Map.of("requestType", "bindTaobaoAccount")), result);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals("绑定淘宝账号失败", ShadowToast.getTextOfLatestToast());
        executor.dispatchMethodCall(SelvoDorPlugin.pluginName,
                new MethodCall("loginAccount", Map.of("requestType", "unBindTaobaoAccount")), result);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals("解绑淘宝账号失败", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(Map.of("result", "success"), Map.of("result", "success")), replies);
    }

    @Test
    public void shownConsultPageGetsTheUnreadCounts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        GatewayStandIn gateway = new GatewayStandIn();
        gateway.start();
        FlutterBoost.instance().setup(app, null, engine -> {
            FlutterBootstrap.initialize(engine);
            ChannelRegistrar.registerAll(engine);
        }, null, null);
        List<Map<?, ?>> events = new java.util.concurrent.CopyOnWriteArrayList<>();
        DartExecutor.DartListener dart = (channel, call, reply) -> {
            if ("sendEventToFlutter".equals(call.method) && "consultUnreadChangeFlutterEvent".equals(call.argument("key"))) {
                events.add(call.argument("arguments"));
            }
        };
        DartExecutor executor = FlutterBoost.instance().getEngine().getDartExecutor();
        executor.addDartListener(dart);
        List<Object> replies = new ArrayList<>();
        MethodChannel.Result result = new MethodChannel.Result() {
            @Override
            public void success(Object value) {
                replies.add(value);
            }

            @Override
            public void error(String code, String message, Object details) {
                replies.add(code);
            }

            @Override
            public void notImplemented() {
                replies.add("notImplemented");
            }
        };
        try {
            executor.dispatchMethodCall(SelvoDorPlugin.pluginName,
                    new MethodCall("consultRedDotPageLifecycle", new HashMap<>(Map.of("lifeCycle", "appear"))), result);
            for (long end = System.currentTimeMillis() + 20_000; events.isEmpty() && System.currentTimeMillis() < end; ) {
                Thread.sleep(10);
                org.robolectric.shadows.ShadowLooper.idleMainLooper();
            }
            assertEquals(List.of(Map.of("result", "success")), replies);
            assertEquals(Map.of("consultingCount", 3, "waitToReplyCount", 2, "consultedCount", 4, "robOrderCount", 1), events.get(0));
        } finally {
            executor.dispatchMethodCall(SelvoDorPlugin.pluginName,
                    new MethodCall("consultRedDotPageLifecycle", new HashMap<>(Map.of("lifeCycle", "disappear"))), result);
            executor.removeDartListener(dart);
            gateway.stop();
        }
    }

    @Test
    public void quickVoiceCallAgainOpensTheChatWithThePatient() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        DoctorPrefs.getInstance().setDoctorId("1024");
        // the stack and the IM manager may still hold those of an earlier test in this JVM
        ReflectionHelpers.setStaticField(ActivityStack.class, "instance", null);
        ActivityStack.getInstance().init(app);
        ReflectionHelpers.setStaticField(ConsultIMManager.class, "instance", null);
        ConsultSdk.init(app, 1);
        ConsultSdk.onLogin("1001", "2001");
        for (long end = System.currentTimeMillis() + 20_000; !ConsultIMManager.getInstance().isClientReady() && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        FlutterBoost.instance().setup(app, null, engine -> {
            FlutterBootstrap.initialize(engine);
            ChannelRegistrar.registerAll(engine);
        }, null, null);
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        List<Object> replies = new ArrayList<>();
        MethodChannel.Result result = collect(replies);
        Map<String, String> order = new HashMap<>(Map.of("sessionId", "cid-9", "visitId", "77", "orderId", "o-9",
                "categoryCode", "quick_voice", "patientId", "p-9", "name", "Li Lei", "age", "35", "gender", "男"));
        try {
            FlutterBoost.instance().getEngine().getDartExecutor().dispatchMethodCall(SelvoDorPlugin.pluginName,
                    new MethodCall("quickVoiceCallAgain", order), result);
            assertEquals(List.of(Map.of("result", "Y")), replies);
            Intent chat = shadowOf(host.get()).getNextStartedActivity();
            assertEquals("com.briretec.consult.activity.DoctorConsultChatActivity", chat.getComponent().getClassName());
            assertEquals("cid-9", chat.getStringExtra("sessionId"));
            String ext = chat.getStringExtra("ext_info");
            assertTrue(ext, ext.contains("\"action\":\"call\"") && ext.contains("\"visitId\":77")
                    && ext.contains("\"name\":\"Li Lei\"") && ext.contains("\"doctorId\":\"1024\""));
        } finally {
            host.pause().stop().destroy();
            ConsultIMManager.getInstance().logout();
        }
    }

    /** A channel result that keeps each answer (errors as "code:message"). */
    private static MethodChannel.Result collect(List<Object> replies) {
        return new MethodChannel.Result() {
            @Override
            public void success(Object value) {
                replies.add(value);
            }

            @Override
            public void error(String code, String message, Object details) {
                replies.add(code + ":" + message);
            }

            @Override
            public void notImplemented() {
                replies.add("notImplemented");
            }
        };
    }
}
