package com.taobao.selvodor.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.taobao.mobile.dipei.GatewayStandIn;

import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.bridge.plugin.SelvodorFlutterPlugin;
import com.taobao.selvodor.push.agoo.AgooMsgParser;
import com.taobao.selvodor.storage.DoctorStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import com.briretec.flutter.FlutterBootstrap;
import com.idlefish.flutterboost.FlutterBoost;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.Map;

/**
 * The "selvodor_flutter_plugin" channel as the engine start registers it: a Dart call is answered
 * by the executor registered for its method name; an unregistered name gets no answer. A page's
 * gateway call comes back with the reply's data; "dial" opens the dialer with the number. The
 * "apm_uploader" channel hands a page's timings to the APM adapter and its errors to the error
 * reporter. Push messages, shown or silent, go to Flutter as "agooPushEvent" with their raw content.
 */
@RunWith(RobolectricTestRunner.class)
public class FlutterPluginRegisterManagerTest {
    private static class Reply implements MethodChannel.Result {
        Object value;
        String how;

        @Override
        public void success(Object result) {
            how = "success";
            value = result;
        }

        @Override
        public void error(String code, String message, Object details) {
            how = "error";
        }

        @Override
        public void notImplemented() {
            how = "notImplemented";
        }
    }

    @Test
    public void dartCallIsAnsweredByItsExecutor() {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        DoctorStorage.getInstance().saveDoctorId("1001");
        // the start registers the app's plugins once, on the engine FlutterBoost starts; asking again changes nothing
        FlutterBoost.instance().setup(app, null, FlutterPluginRegisterManager::registerFlutterCommonPlugin, null, null);
        MethodChannel.MethodCallHandler plugin = SelvodorFlutterPlugin.getSingleInstance();

        Reply reply = new Reply();
        plugin.onMethodCall(new MethodCall("getDoctorId", null), reply);
        assertEquals("success", reply.how);
        assertEquals("1001", reply.value);

        Reply unknown = new Reply();
        plugin.onMethodCall(new MethodCall("noSuchMethod", null), unknown);
        assertNull(unknown.how);
    }

    @Test
    public void dartPageReachesTheGatewayAndTheDialer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        FlutterBoost.instance().setup(app, null, FlutterPluginRegisterManager::registerFlutterCommonPlugin, null, null);
        MethodChannel.MethodCallHandler plugin = SelvodorFlutterPlugin.getSingleInstance();

        GatewayStandIn gateway = new GatewayStandIn();
        gateway.start();
        Reply answer = new Reply();
        try {
            Map<String, Object> call = new HashMap<>();
            call.put("api_name", "mtop.briretec.alidoc.doctor.info.base");
            call.put("version", "5.0");
            call.put("para", new HashMap<>(Map.of("doctorId", 1001)));
            plugin.onMethodCall(new MethodCall("onRequest", call), answer);
            for (long end = System.currentTimeMillis() + 20_000; answer.how == null && System.currentTimeMillis() < end; ) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            gateway.stop();
        }
        assertEquals("success", answer.how);
        assertTrue(String.valueOf(answer.value), String.valueOf(((Map<?, ?>) answer.value).get("data")).contains("Test Doctor"));

        Reply dialed = new Reply();
        plugin.onMethodCall(new MethodCall("dial", Map.of("tel", "10086")), dialed);
        assertEquals("Y", dialed.value);
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());
    }

    @Test
    public void flutterPageReportsReachTheApmAndTheErrorReporter() {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        FlutterBoost.instance().setup(app, null, FlutterBootstrap::initialize, null, null);
        DartExecutor dart = FlutterBoost.instance().getEngine().getDartExecutor();

        Reply time = new Reply();
        dart.dispatchMethodCall("apm_uploader", new MethodCall("reportPageTime", Map.of("pageName", "flutter/income_detail",
                "pageCount", 2, "isFirstPage", true, "interactionTime", 350, "firstFrameTime", 120)), time);
        assertEquals("Y", time.value);
        String apm = ShadowLog.getLogsForTag("Apm").get(ShadowLog.getLogsForTag("Apm").size() - 1).msg;
        assertTrue(apm, apm.contains("flutter_pageName=flutter/income_detail") && apm.contains("flutter_interactionTime=350"));

        Reply error = new Reply();
        dart.dispatchMethodCall("apm_uploader", new MethodCall("sendFlutterError", Map.of("error", "boom",
                "pageName", "flutter/income_detail", "stack", "at build", "type", "FlutterError")), error);
        assertEquals("Y", error.value);
        String report = ShadowLog.getLogsForTag("BizErrorReporter").get(0).msg;
        assertTrue(report, report.startsWith("FlutterError") && report.contains("code=boom"));
    }

    @Test
    public void flutterPageScrollReachesTheApm() {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        FlutterBoost.instance().setup(app, null, FlutterBootstrap::initialize, null, null);

        Reply scroll = new Reply();
        FlutterBoost.instance().getEngine().getDartExecutor().dispatchMethodCall("apm_uploader",
                new MethodCall("reportPageScroll", Map.of("pageName", "flutter/patient_list", "fps", "57.5",
                        "slowTime", 120, "scrollTime", 900)), scroll);
        assertEquals("Y", scroll.value);
        String apm = ShadowLog.getLogsForTag("Apm").get(ShadowLog.getLogsForTag("Apm").size() - 1).msg;
        assertTrue(apm, apm.contains("flutter_scrollInfoStages") && apm.contains("flutter_pageName=flutter/patient_list")
                && apm.contains("flutter_fpsAverage=57.5") && apm.contains("flutter_slowTime=120")
                && apm.contains("flutter_scrollTime=900"));
    }

    @Test
    public void pushMessagesReachFlutterAsTheAgooEvent() {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        FlutterBoost.instance().setup(app, null, FlutterBootstrap::initialize, null, null);
        DartExecutor dart = FlutterBoost.instance().getEngine().getDartExecutor();
        List<Object> pushed = new CopyOnWriteArrayList<>();
        DartExecutor.DartListener listener = (channel, call, reply) -> {
            if ("sendEventToFlutter".equals(call.method) && "agooPushEvent".equals(call.argument("key"))) {
                pushed.add(((Map<?, ?>) call.argument("arguments")).get("data"));
            }
        };
        dart.addDartListener(listener);
        try {
            String shown = "{\"title\":\"New consult\",\"text\":\"A patient is waiting\"}";
            String silent = "{\"title\":\"sync\",\"exts\":{\"needPush\":false}}";
            AgooMsgParser.OrignMessage first = new AgooMsgParser.OrignMessage();
            first.messageId = "m1";
            first.content = shown;
            AgooMsgParser.parseMsg(app, first);
            AgooMsgParser.OrignMessage second = new AgooMsgParser.OrignMessage();
            second.messageId = "m2";
            second.content = silent;
            AgooMsgParser.parseMsg(app, second);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(List.of(shown, silent), pushed);
        } finally {
            dart.removeDartListener(listener);
        }
    }
}
