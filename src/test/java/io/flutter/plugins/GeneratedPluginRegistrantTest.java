package io.flutter.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.quaretor.flutter.UmpMtopPlugin;
import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.login4android.broadcast.LoginBroadcastHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * A new engine registers the app's plugin list: engine plugins (ump mtop, albbaccount) and the
 * registrar ones (ump base) answer on their channels, and a sign-in SDK broadcast reaches Dart.
 */
@RunWith(RobolectricTestRunner.class)
public class GeneratedPluginRegistrantTest {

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
    public void newEngineRegistersThePlugins() {
        Application app = RuntimeEnvironment.getApplication();
        FlutterEngine engine = new FlutterEngine(app);
        DartExecutor dart = engine.getDartExecutor();
        List<String> toDart = new ArrayList<>();
        dart.addDartListener((channel, call, r) -> toDart.add(channel + "/" + call.method));

        assertTrue(engine.getPlugins().has(UmpMtopPlugin.class));
        dart.dispatchMethodCall("ump_albbaccount_plugin", new MethodCall("isLogin", new HashMap<>()), result);
        dart.dispatchMethodCall("ump_base_plugin", new MethodCall("getPlatformVersion", new HashMap<>()), result);
        assertEquals(false, replies.get(0));
        assertTrue(String.valueOf(replies.get(1)).startsWith("Android "));

        LoginBroadcastHelper.sendLoginBroadcast(app, LoginAction.NOTIFY_LOGOUT);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(toDart.toString(), toDart.contains("ump_albbaccount_plugin/onALBBAccountLogoutSuccess"));
    }
}
