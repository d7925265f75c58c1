/*
 * Runs on the main looper via LoginEventBridge.handler and sends the {"notificationName": ...} map
 * as the Flutter "loginEvent". The separate notificationName field is used only in the log line
 * written after the send.
 */
package com.briretec.flutter.bridge.b;

import com.taobao.selvodor.FlutterEventManager;
import com.taobao.diandian.util.LogFacade;

import java.util.Map;

final class LoginEventSendTask implements Runnable {
    final Map params;
    final String notificationName;

    LoginEventSendTask(Map params, String notificationName) {
        this.params = params;
        this.notificationName = notificationName;
    }

    public void run() {
        FlutterEventManager.sendEvent(LoginEventBridge.loginEventName, this.params);
        LogFacade.warn("LoginEvent", "log in event send done, loginEvent: " + this.notificationName);
    }
}
