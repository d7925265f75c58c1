/*
 * Runs when background location is granted. It clears the pending-prompt flag, logs the grant with
 * its source, and reads whether the app may post notifications.
 */
package com.taobao.selvodor.nurselocation;

import android.os.Handler;
import android.os.Looper;

import com.briretec.client.monitor.AHMLog;
import com.briretec.client.monitor.AHMonitor;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.diandian.util.DiandianLog;

class GrantedBgLocationTask implements Runnable {
  final NurseLocationManager manager;
  final String source;

  GrantedBgLocationTask(NurseLocationManager manager, String source) {
    this.manager = manager;
    this.source = source;
  }

  public void run() {
    this.manager.permissionDialogShown = false;
    AHMonitor.log((new AHMLog("nurse", "location", "grantedBgLocation")).setInfo("source=" + this.source));
    boolean notificationEnabled = NotificationHelper.getInstance().areNotificationsEnabled(GlobalConfig.getApplication());
    DiandianLog.info("NurseLocationManager", "checkBgLocationPermission bg location permission granted, notificationEnabled: " + notificationEnabled + " lastNotificationEnabled:" + String.valueOf(this.manager.lastNotificationEnabled));
    // The settings dialog is shown only when notifications are off and config enabled this check.
    // It is posted to the main looper because it shows UI.
    if (!notificationEnabled && this.manager.notificationCheckEnabled)
      (new Handler(Looper.getMainLooper())).post(new NotificationDialogTask(this));
    // Recording the state lets PermissionCheckTask spot a later change from off to on and re-show
    // the foreground notification.
    this.manager.lastNotificationEnabled = Boolean.valueOf(notificationEnabled);
  }
}
