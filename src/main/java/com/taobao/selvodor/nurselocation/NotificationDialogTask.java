/*
 * Posted to the main looper by GrantedBgLocationTask. It shows the manager's notification-settings
 * dialog over the current home activity.
 */
package com.taobao.selvodor.nurselocation;

class NotificationDialogTask implements Runnable {
  final GrantedBgLocationTask grantedBgTask;

  NotificationDialogTask(GrantedBgLocationTask grantedBgTask) {
    this.grantedBgTask = grantedBgTask;
  }

  public void run() {
    this.grantedBgTask.manager.showOpenNotificationSettingDialog(this.grantedBgTask.manager.homeActivity);
  }
}
