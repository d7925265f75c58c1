/*
 * Holds the two intent action strings for push notification click and cancel events.
 */
package com.briretec.im.push;

/**
 * 通知栏事件
 */
public class PushNotification {
    public static final String ACTION_PUSH_NOTIFICATION_CLICK = "action.selvodor.push.notification.click";
    public static final String ACTION_PUSH_NOTIFICATION_CANCEL = "action.selvodor.push.notification.cancel";

}
