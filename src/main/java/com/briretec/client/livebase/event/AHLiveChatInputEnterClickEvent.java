package com.briretec.client.livebase.event;

/**
 * input 回车事件
 */
public class AHLiveChatInputEnterClickEvent {
}
