/*
 * Forwards the content of each no-prompt Agoo message to AgooPushBridge.dispatchPushMessage, which
 * drops it unless forwarding to Flutter is on.
 */
package com.briretec.flutter.bridge.b;

import com.taobao.selvodor.push.agoo.AgooMsgParser;
import com.taobao.selvodor.push.agoo.AgooNoPromptListener;

final class AgooNoPromptMessageListener implements AgooNoPromptListener {
  @Override
  public void onSendMessage(AgooMsgParser.OrignMessage orignMessage) {
    AgooPushBridge.dispatchPushMessage(orignMessage.content);
  }
}
