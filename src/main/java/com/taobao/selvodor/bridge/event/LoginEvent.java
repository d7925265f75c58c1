/*
 * Turns in-process login and logout broadcasts into Flutter "loginEvent" events. When
 * OPEN_LOGIN_EVENT is true, registerListener creates a main-looper handler and registers one
 * receiver with the application's LocalBroadcastManager for the logout and login actions. The
 * receiver maps each action to a notification name. sendFlutterEvent then posts
 * {"notificationName": name} to the main thread, where FlutterBoost's channel sends it.
 */
package com.taobao.selvodor.bridge.event;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;
import com.idlefish.flutterboost.FlutterBoost;
import com.taobao.selvodor.GlobalConfig;

import java.util.HashMap;
import java.util.Map;

public class LoginEvent {
    public static transient IpChange $ipChange;

    /**
     * Sent as the payload value; for example, a login broadcast produces notificationName
     * TBNotificationUserLoggedIn.
     */
    public static String TB_NOTIFICATION_USER_LOGGED_IN = "TBNotificationUserLoggedIn";

    public static String TB_NOTIFICATION_USER_LOGGED_OUT = "TBNotificationUserLoggedOut";

    public static boolean OPEN_LOGIN_EVENT = true;

    public static String LOGIN_EVENT_NAME = "loginEvent";

    private static final String TAG = "LoginEvent";

    public static Handler mainThreadHandler;

    private static BroadcastReceiver mReceiver = new BroadcastReceiver() {
        public static transient IpChange $ipChange;
        @Override
        public void onReceive(Context context, Intent intent) {
            if($ipChange != null) {
                $ipChange.ipc$dispatch("onReceive.(Landroid/content/Context;Landroid/content/Intent;)V",new Object[]{this,context, intent});
                return;
            }

            // Any other action is ignored; only these two actions are registered in the receiver's
            // filters.
            String action = intent.getAction();
            if("com.taobao.selvodor.logout".equals(action)) {
                sendFlutterEvent(TB_NOTIFICATION_USER_LOGGED_OUT);
            }else if("com.taobao.selvodor.login".equals(action)) {
                sendFlutterEvent(TB_NOTIFICATION_USER_LOGGED_IN);
            }
        }
    };

    /**
     * The argument is a notification name, placed in the map under notificationName.
     */
    private static void sendFlutterEvent(final String pushContent) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("sendFlutterEvent.(Ljava/lang/String;)V", new Object[]{pushContent});
            return;
        }

        final Map<String, Object> outDataMap = new HashMap<>();
        outDataMap.put("notificationName", pushContent);
        mainThreadHandler.post( new Runnable() {
            public static transient IpChange $ipChange;
            @Override
            public void run() {

                if ($ipChange != null) {
                    $ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }

                FlutterBoost.instance().channel().sendEvent(LOGIN_EVENT_NAME, outDataMap);
                Log.d(TAG,"log in event send done");
            }
        } );
    }

    public static void registerListener() {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("registerListener.()V", new Object[]{});
            return;
        }

        if(OPEN_LOGIN_EVENT) {
            // The handler is created before the receiver is registered, so sendFlutterEvent finds
            // it set for any broadcast received afterwards.
            mainThreadHandler = new Handler(Looper.getMainLooper());
            final String actionlogout = "com.taobao.selvodor.logout";
            final String actionlogin = "com.taobao.selvodor.login";
            IntentFilter logoutFilter=new IntentFilter(actionlogout);
            IntentFilter loginFilter=new IntentFilter(actionlogin);
            // The same receiver is registered once per filter, and LocalBroadcastManager delivers
            // only broadcasts sent within this process.
            LocalBroadcastManager.getInstance(GlobalConfig.getApplication()).registerReceiver(mReceiver,logoutFilter);
            LocalBroadcastManager.getInstance(GlobalConfig.getApplication()).registerReceiver(mReceiver,loginFilter);
        }
    }
}
