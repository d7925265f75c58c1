package com.taobao.selvodor.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.bridge.plugin.SelvodorFlutterPlugin;
import com.taobao.selvodor.storage.DoctorStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * The "selvodor_flutter_plugin" channel as the engine start registers it: a Dart call is answered
 * by the executor registered for its method name; an unregistered name gets no answer.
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
        FlutterEngine engine = new FlutterEngine(app);

        FlutterPluginRegisterManager.registerFlutterPlugin(engine, "test.SelvodorFlutterPlugin",
                SelvodorFlutterPlugin.CHANNEL, SelvodorFlutterPlugin.class);

        Reply reply = new Reply();
        engine.getDartExecutor().dispatchMethodCall(SelvodorFlutterPlugin.CHANNEL, new MethodCall("getDoctorId", null), reply);
        assertEquals("success", reply.how);
        assertEquals("1001", reply.value);

        Reply unknown = new Reply();
        engine.getDartExecutor().dispatchMethodCall(SelvodorFlutterPlugin.CHANNEL, new MethodCall("noSuchMethod", null), unknown);
        assertNull(unknown.how);
    }
}
