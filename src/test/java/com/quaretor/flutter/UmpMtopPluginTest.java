package com.quaretor.flutter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.taobao.mobile.dipei.GatewayStandIn;
import com.taobao.selvodor.GlobalConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * A gateway request from Dart ("ump.flutter.io/mtop" request) that the gateway refuses is answered
 * with success false and the gateway's error code and message.
 */
@RunWith(RobolectricTestRunner.class)
public class UmpMtopPluginTest {

    @Test
    public void aRefusedRequestIsAnsweredWithTheGatewaysError() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        GatewayStandIn gateway = new GatewayStandIn();
        gateway.start();
        try {
            List<Object> replies = Collections.synchronizedList(new ArrayList<>());
            Map<String, Object> request = new HashMap<>();
            request.put("api_name", "mtop.briretec.alipay.account.get");
            request.put("version", "1.0");
            request.put("needSession", false);

            new FlutterEngine(app).getDartExecutor().dispatchMethodCall("ump.flutter.io/mtop",
                    new MethodCall("request", Collections.singletonMap("data", request)), new MethodChannel.Result() {
                        public void success(Object value) { replies.add(value); }
                        public void error(String code, String message, Object details) { replies.add(code); }
                        public void notImplemented() { replies.add("notImplemented"); }
                    });
            for (long end = System.currentTimeMillis() + 20_000; replies.isEmpty() && System.currentTimeMillis() < end; ) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }

            Map<?, ?> reply = (Map<?, ?>) replies.get(0);
            assertEquals(false, reply.get("success"));
            assertEquals("FAIL_BIZ_USER_DOES_NOT_EXIST", reply.get("code"));
            assertEquals("no bound account", reply.get("msg"));
        } finally {
            gateway.stop();
        }
    }
}
