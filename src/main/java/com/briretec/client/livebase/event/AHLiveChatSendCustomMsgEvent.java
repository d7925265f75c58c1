/*
 * Plain event holding a custom message's type code, content string and string extension map.
 */
package com.briretec.client.livebase.event;

import java.util.HashMap;

public class AHLiveChatSendCustomMsgEvent {

  public int type;

  public String contentData;

  public HashMap<String, String> extension;
}
