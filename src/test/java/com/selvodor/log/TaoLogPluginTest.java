package com.selvodor.log;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.taobao.mobile.dipei.DianApplication;
import com.taobao.mobile.dipei.GatewayStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * Dart's "triggerUpload" on "ah_taoLog_plugin" runs the upload trigger the app registers at its
 * start: the log goes up to the gateway's log API.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DianApplication.class)
public class TaoLogPluginTest {

    @Test
    public void triggerUploadSendsTheLogToTheGateway() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GatewayStandIn gateway = new GatewayStandIn();
        gateway.start();
        try {
            List<Object> replies = new ArrayList<>();
            new FlutterEngine(app).getDartExecutor().dispatchMethodCall("ah_taoLog_plugin",
                    new MethodCall("triggerUpload", null), new MethodChannel.Result() {
                        public void success(Object value) { replies.add(value); }
                        public void error(String code, String message, Object details) { replies.add(code); }
                        public void notImplemented() { replies.add("notImplemented"); }
                    });
            String api = "/mtop.briretec.mobile.app.log.uploaduserlog/1.0";
            for (long end = System.currentTimeMillis() + 20_000; !gateway.headers.containsKey(api) && System.currentTimeMillis() < end; ) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertTrue(replies.toString(), !replies.contains("notImplemented"));
            assertTrue(gateway.headers.keySet().toString(), gateway.headers.containsKey(api));
        } finally {
            gateway.stop();
        }
    }
}
