package com.briretec.client.livebase.event;

/**
 * 点击input框外部空白区域事件
 */
public class AHLiveChatInputOuterEvent {
}
