/*
 * Forwards in-app login and logout broadcasts to Flutter as "loginEvent", with a
 * "notificationName" of TBNotificationUserLoggedIn or TBNotificationUserLoggedOut. init creates a
 * main-looper handler and registers one receiver for both actions with LocalBroadcastManager. As a
 * result, only broadcasts sent through that manager in this process reach it.
 */
package com.briretec.flutter.bridge.b;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.taobao.selvodor.GlobalConfig;

import java.util.HashMap;
import java.util.Map;

public class LoginEventBridge {

    public static boolean enabled = true;

    static void onLoginEvent(String notificationName) {
        postLoginEvent(notificationName);
    }

    public static String loginEventName = "loginEvent";
    public static String loggedInName = "TBNotificationUserLoggedIn";
    public static String loggedOutName = "TBNotificationUserLoggedOut";

    /**
     * The parameter shadows the static loginEventName. Here it carries the notification name,
     * while the event itself is sent under the field's value "loginEvent".
     */
    private static void postLoginEvent(final String loginEventName) {
        Map<String, String> params = new HashMap<>();
        params.put("notificationName", loginEventName);
        handler.post(new LoginEventSendTask(params, loginEventName));
    }

    public static Handler handler;
    private static BroadcastReceiver loginReceiver = new LoginBroadcastReceiver();

    public static void init() {
        if (enabled) {
            // The handler is created before the receiver is registered, so every onLoginEvent call
            // that comes from the receiver finds it set.
            handler = new Handler(Looper.getMainLooper());
            IntentFilter userLogoutBroadcastFilter = new IntentFilter("com.taobao.selvodor.logout");
            IntentFilter userLoginBroadcastFilter = new IntentFilter("com.taobao.selvodor.login");
            LocalBroadcastManager.getInstance(GlobalConfig.getApplication())
                    .registerReceiver(loginReceiver, userLogoutBroadcastFilter);
            LocalBroadcastManager.getInstance(GlobalConfig.getApplication())
                    .registerReceiver(loginReceiver, userLoginBroadcastFilter);
        }
    }
}
