package com.briretec.client.livebase.event;

/**
 * chat box click事件
 */
public class AHLiveChatBoxClicklEvent {

}
