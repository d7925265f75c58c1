/*
 * Event carrying a list of LiveChatMessage objects in its public msgs field.
 */
package com.briretec.client.livebase.event;

import com.briretec.client.livebase.message.LiveChatMessage;

import java.util.List;

public class AHLiveChatRecallMsgEvent {

  public List<LiveChatMessage> msgs;
}
