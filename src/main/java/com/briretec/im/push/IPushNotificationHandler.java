/*
 * Single-method callback that receives a push message meant for display and performs the display
 * itself.
 */
package com.briretec.im.push;

/**
 * 收到需要展示的推送消息时，负责在通知栏显示
 */
public interface IPushNotificationHandler {
    void onShowNotification(AHPushMessage pushMessage);
}
