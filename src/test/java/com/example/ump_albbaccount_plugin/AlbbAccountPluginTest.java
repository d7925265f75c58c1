/*
 * Initializes the sign-in SDK, signs in as "doctor" and creates a FlutterEngine. The test calls
 * the plugin's channel through dispatchMethodCall and records each call sent back to Dart with
 * addDartListener. Sign-in and the two broadcasts are delivered by draining the main looper. The
 * recorded calls must come in that order: sign-in success, login failure, then user-info update.
 */
package com.example.ump_albbaccount_plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.taobao.login4android.Login;
import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.login4android.broadcast.LoginBroadcastHelper;
import com.taobao.login4android.constants.LoginEnvType;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The "ump_albbaccount_plugin" channel of a new engine: Dart reads the signed-in account, and the
 * sign-in SDK's failures and account changes reach Dart with their message and scene.
 */
@RunWith(RobolectricTestRunner.class)
public class AlbbAccountPluginTest {

    @After
    public void signOut() {
        // The SDK's sign-in state outlives the test, so signing out keeps the next test from
        // starting signed in.
        Login.logout(RuntimeEnvironment.getApplication());
    }

    @Test
    public void dartGetsTheSignedInAccountAndTheSdksEvents() {
        Application app = RuntimeEnvironment.getApplication();
        Login.init(app, "ttid", "1.0", LoginEnvType.ONLINE, null);
        DartExecutor dart = new FlutterEngine(app).getDartExecutor();
        List<String> toDart = new ArrayList<>();
        dart.addDartListener((channel, call, r) -> toDart.add(call.method + " " + call.arguments));
        Login.signIn("doctor");
        // Idling delivers the sign-in broadcast, which becomes toDart entry 0.
        shadowOf(Looper.getMainLooper()).idle();

        Object[] account = new Object[1];
        dart.dispatchMethodCall("ump_albbaccount_plugin", new MethodCall("currentALBBAccount", new HashMap<>()),
                new MethodChannel.Result() {
                    public void success(Object value) { account[0] = value; }
                    public void error(String code, String message, Object details) { account[0] = code; }
                    public void notImplemented() { account[0] = "notImplemented"; }
                });
        // If error or notImplemented had answered, account[0] would be a String and this cast
        // would fail.
        Map<?, ?> session = (Map<?, ?>) account[0];
        assertEquals("doctor", session.get("taobaoNick"));
        assertEquals(Login.getUserId(), session.get("userId"));
        assertEquals(Login.getSid(), session.get("sid"));
        // The login time reaches Dart as a String, not a number.
        assertEquals(String.valueOf(Login.getLoginTime()), session.get("loginTime"));

        // The failure goes out through LocalBroadcastManager with a "message" extra, which Dart
        // receives as "msg".
        Intent failed = new Intent(LoginAction.NOTIFY_LOGIN_FAILED.name());
        failed.putExtra("message", "wrong password");
        LocalBroadcastManager.getInstance(app).sendBroadcast(failed);
        // The bind-mobile success arrives as a user-info update, with result 0 and the action's
        // name as scene.
        LoginBroadcastHelper.sendLoginBroadcast(app, LoginAction.NOTIFY_BIND_MOBILE_SUCCESS);
        shadowOf(Looper.getMainLooper()).idle();
        // The full list is the failure message, so a wrong order is visible at once.
        assertTrue(toDart.toString(), toDart.get(0).startsWith("onALBBAccountLoginSuccess"));
        assertEquals("onALBBAccountLoginFail {msg=wrong password}", toDart.get(1));
        Map<String, Object> update = new HashMap<>();
        update.put("result", 0);
        update.put("scene", "NOTIFY_BIND_MOBILE_SUCCESS");
        // The expected text is built from a HashMap, so its key order matches the order HashMap
        // prints.
        assertEquals("onALBBAccountUserInfoUpdate " + update, toDart.get(2));
    }
}
