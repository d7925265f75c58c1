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

import com.idlefish.flutterboost.FlutterBoost;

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
}
