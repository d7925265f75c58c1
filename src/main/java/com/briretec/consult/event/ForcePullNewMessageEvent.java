package com.briretec.consult.event;

/**
 * 强制拉取新消息
 */

public class ForcePullNewMessageEvent {
}
