/*
 * Lists the five integer codes, 0 to 4, that HIMMessage.msgStatus refers to.
 */
package com.briretec.him.db.model;

/**
 *
 * 定义消息状态常量
 *
 */
public class HIMMessageStatus {
    public static int MSG_STATUS_REMOVE = 0;
    public static int MSG_STATUS_NORMAL = 1;
    public static int MSG_STATUS_RECALL = 2;
    public static int MSG_STATUS_USER_REMOVE = 3;
    public static int MSG_STATUS_DOWN = 4;
}
