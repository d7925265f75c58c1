/*
 * Forwards the original content of each Agoo push to AgooPushBridge.dispatchPushMessage, which
 * drops it unless forwarding is enabled.
 */
package com.briretec.flutter.bridge.b;

import com.taobao.selvodor.push.PushApiOutData;
import com.taobao.selvodor.push.agoo.AgooPushListener;

final class AgooPushMessageListener implements AgooPushListener {

  public void onPushMessage(PushApiOutData pushApiOutData) {
    AgooPushBridge.dispatchPushMessage(pushApiOutData.getOriginContent());
  }

}
