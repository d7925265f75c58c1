package com.briretec.consult.event;

/**
 * 等待回复状态更新
 */
public class WaitMessageArrivingEvent {
}
