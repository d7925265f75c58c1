package com.taobao.alijk.dr.flutter;

import static org.junit.Assert.assertEquals;

import android.app.Application;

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
import org.robolectric.RobolectricTestRunner;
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
 * Flutter as the "consultUnreadChangeFlutterEvent".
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
        MethodChannel.Result result = new MethodChannel.Result() {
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
            for (int i = 0; i < 500 && events.isEmpty(); i++) {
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
}
