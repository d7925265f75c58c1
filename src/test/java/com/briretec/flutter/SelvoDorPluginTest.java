package com.briretec.flutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.briretec.flutter.bridge.plugins.SelvoDorPlugin;
import com.alibaba.android.arouter.launcher.ARouter;
import com.taobao.mobile.dipei.GatewayStandIn;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.router.RouterInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.idlefish.flutterboost.FlutterBoost;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * The app's Flutter channel "selvodor_flutter_plugin" as the started engine gets it: the Dart side's
 * calls reach the plugin's executors (here the page memory storage), unknown methods get no reply.
 */
@RunWith(RobolectricTestRunner.class)
public class SelvoDorPluginTest {

    private final List<Object> replies = new ArrayList<>();

    private final MethodChannel.Result result = new MethodChannel.Result() {
        @Override
        public void success(Object value) {
            replies.add(value);
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
            replies.add("error:" + errorCode);
        }

        @Override
        public void notImplemented() {
            replies.add("notImplemented");
        }
    };

    @Test
    public void channelCallsReachTheExecutors() {
        // as the launch task does: FlutterBoost starts its engine and hands it to the app's bootstrap
        FlutterBoost.instance().setup(RuntimeEnvironment.getApplication(), null, FlutterBootstrap::initialize, null, null);
        FlutterEngine engine = FlutterBoost.instance().getEngine();
        String channel = SelvoDorPlugin.pluginName;
        assertTrue(engine.getDartExecutor().hasMethodCallHandler(channel));

        engine.getDartExecutor().dispatchMethodCall(channel,
                new MethodCall("AHMemoryStorageAdd", Collections.singletonMap("draft", "hello")), result);
        engine.getDartExecutor().dispatchMethodCall(channel,
                new MethodCall("AHMemoryStorageQuery", Collections.singletonMap("key", "draft")), result);
        engine.getDartExecutor().dispatchMethodCall(channel,
                new MethodCall("AHMemoryStorageQuery", Collections.singletonMap("key", "other")), result);
        assertEquals(List.of(true, false), replies);

        engine.getDartExecutor().dispatchMethodCall(channel, new MethodCall("noSuchMethod", null), result);
        assertEquals(2, replies.size());
    }

    @Test
    public void helpAssistantCallOpensThePageTheGatewayNames() throws Exception {
        GlobalConfig.setApplication(RuntimeEnvironment.getApplication());
        FlutterBoost.instance().setup(RuntimeEnvironment.getApplication(), null, FlutterBootstrap::initialize, null, null);
        // the app's routes, as its router launch task sets them
        ARouter.init(RuntimeEnvironment.getApplication());
        RouterInitializer.registerRouters();
        GatewayStandIn gateway = new GatewayStandIn();
        gateway.start();
        Intent page = null;
        try {
            FlutterBoost.instance().getEngine().getDartExecutor().dispatchMethodCall(SelvoDorPlugin.pluginName,
                    new MethodCall("jumpToLuXiaoJia", Collections.emptyMap()), result);
            for (long end = System.currentTimeMillis() + 20_000; page == null && System.currentTimeMillis() < end; ) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
                page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
        } finally {
            gateway.stop();
        }
        assertTrue(page.toUri(0), Uri.decode(page.toUri(0)).contains("https://service.example.org/help"));
    }

    @Test
    public void helpAssistantCallTellsWhenTheGatewayFails() throws Exception {
        GlobalConfig.setApplication(RuntimeEnvironment.getApplication());
        FlutterBoost.instance().setup(RuntimeEnvironment.getApplication(), null, FlutterBootstrap::initialize, null, null);
        GatewayStandIn gateway = new GatewayStandIn();
        // a gateway that is gone: the address request fails to connect
        gateway.start();
        gateway.stop();
        FlutterBoost.instance().getEngine().getDartExecutor().dispatchMethodCall(SelvoDorPlugin.pluginName,
                new MethodCall("jumpToLuXiaoJia", Collections.emptyMap()), result);
        for (long end = System.currentTimeMillis() + 20_000; ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("获取鹿小佳地址失败~", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(replies.isEmpty());
    }
}
