/*
 * Turns the local login and logout broadcasts registered in LoginEventBridge.init into
 * LoginEventBridge.onLoginEvent calls with the matching notification name. Any other action,
 * including a null one, is ignored.
 */
package com.briretec.flutter.bridge.b;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class LoginBroadcastReceiver extends BroadcastReceiver {
    public void onReceive(Context context, Intent intent) {

        if ("com.taobao.selvodor.logout".equals(intent.getAction())) {
            LoginEventBridge.onLoginEvent(LoginEventBridge.loggedOutName);
        } else if ("com.taobao.selvodor.login".equals(intent.getAction())) {
            LoginEventBridge.onLoginEvent(LoginEventBridge.loggedInName);
        }
    }
}
