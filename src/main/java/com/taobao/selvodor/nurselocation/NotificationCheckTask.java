/*
 * Posted by GrantedLocationTask on API 29 and up. It requests background location for the
 * manager's current activity under the periodic check's source tag.
 */
package com.taobao.selvodor.nurselocation;

class NotificationCheckTask implements Runnable {
  final GrantedLocationTask grantedTask;

  NotificationCheckTask(GrantedLocationTask grantedTask) {
    this.grantedTask = grantedTask;
  }

  public void run() {
    this.grantedTask.manager.checkBgLocationPermission(this.grantedTask.manager.homeActivity, "postNotificationPermissionCheck");
  }
}
