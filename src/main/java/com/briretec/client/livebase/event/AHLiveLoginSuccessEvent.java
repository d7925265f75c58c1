/*
 * Event carrying either a text message or a custom message with type, content and extensions;
 * isCustomMsg tells which fields are filled.
 */
package com.briretec.client.livebase.event;

import java.util.HashMap;

public class AHLiveLoginSuccessEvent {

  //文本消息
  public String textMsg;

  public boolean hasCacheMsg;
  public boolean isCustomMsg;

  public int type;

  public String contentData;

  public HashMap<String, String> extension;

  /**
   * The no-argument form leaves hasCacheMsg and isCustomMsg false and all message fields unset.
   */
  public AHLiveLoginSuccessEvent() {
  }

  public AHLiveLoginSuccessEvent(String msg) {
    textMsg = msg;
    hasCacheMsg = true;
    isCustomMsg = false;
  }


  public AHLiveLoginSuccessEvent(int type, String contentData,
      HashMap<String, String> extension) {
    this.type = type;
    this.contentData = contentData;
    this.extension = extension;
    hasCacheMsg = true;
    isCustomMsg = true;
  }
}
