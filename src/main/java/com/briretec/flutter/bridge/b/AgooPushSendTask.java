/*
 * Runs on the main looper via AgooPushBridge.handler and sends the {"data": payload} map as a
 * Flutter event. The event name is read when the task runs.
 */
package com.briretec.flutter.bridge.b;

import android.util.Log;

import com.taobao.selvodor.FlutterEventManager;

import java.util.Map;

final class AgooPushSendTask implements Runnable {

  final Map params;

  AgooPushSendTask(Map params) {
    this.params = params;
  }

  public void run() {
    FlutterEventManager.sendEvent(AgooPushBridge.agooEventName, params);
    Log.d("AgooPushEvent", "onPushMessage send done");
  }
}
