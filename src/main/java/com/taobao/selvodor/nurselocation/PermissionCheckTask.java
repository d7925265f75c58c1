/*
 * Periodic check run on the manager's main-thread handler. Each run re-schedules itself, reads
 * location, background-location and notification state, and logs them. If no prompt is pending, it
 * asks for the first missing item in order: location, then background location, then notification
 * settings. It also re-shows the foreground notification when notifications turn from off to on
 * while location is held.
 */
package com.taobao.selvodor.nurselocation;

import android.os.Build;

import androidx.core.content.ContextCompat;

import com.briretec.client.monitor.AHMLog;
import com.briretec.client.monitor.AHMonitor;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.diandian.util.DiandianLog;

class PermissionCheckTask implements Runnable {
  final NurseLocationManager manager;

  PermissionCheckTask(NurseLocationManager manager) {
    this.manager = manager;
  }

  public void run() {
      boolean hasBgLocationPermission;
      // Re-posting at the start keeps one run per interval. stop ends the cycle by clearing the
      // handler's callbacks.
      this.manager.handler.postDelayed(this.manager.permissionCheckTask, this.manager.permissionCheckIntervalMs);
      int fineLocationStatus = ContextCompat.checkSelfPermission(GlobalConfig.getApplication(), "android.permission.ACCESS_FINE_LOCATION");
      int coarseLocationStatus = ContextCompat.checkSelfPermission(GlobalConfig.getApplication(), "android.permission.ACCESS_COARSE_LOCATION");
      // 0 is PackageManager.PERMISSION_GRANTED; either fine or coarse location is enough.
      boolean hasLocationPermission = (fineLocationStatus == 0 || coarseLocationStatus == 0);
      DiandianLog.info("NurseLocationManager", "postNotificationPermissionCheck fineLocationStatus: " + fineLocationStatus + ", coarseLocationStatus: " + coarseLocationStatus);
      if (Build.VERSION.SDK_INT >= 29) {
          int bgLocationStatus = ContextCompat.checkSelfPermission(GlobalConfig.getApplication(), NurseLocationManager.bgLocationPermission);
          hasBgLocationPermission = (bgLocationStatus == 0);
          DiandianLog.info("NurseLocationManager", "postNotificationPermissionCheck bgLocationStatus: " + bgLocationStatus);
      } else {
          // Before API 29 background location is not a separate permission, so it counts as held.
          hasBgLocationPermission = true;
      }
      boolean notificationEnabled = NotificationHelper.getInstance().areNotificationsEnabled(GlobalConfig.getApplication());
      DiandianLog.info("NurseLocationManager",
              "postNotificationPermissionCheck " + "notificationEnabled: " + notificationEnabled + ", permissionDialogShown: " + this.manager.permissionDialogShown + ", lastNotificationEnabled: " + String.valueOf(this.manager.lastNotificationEnabled));
      // Needs a recorded earlier false. With null (nothing recorded yet) or an earlier true,
      // nothing is re-shown; e.g. a recorded false plus enabled now and location held re-shows it.
      if (hasLocationPermission && this.manager.lastNotificationEnabled != null && !this.manager.lastNotificationEnabled && notificationEnabled)
          this.manager.ensureForegroundNotification();
      AHMLog log = new AHMLog("nurse", "location", "postNotificationPermissionCheck");
      log.addExtension("fineLocationStatus", fineLocationStatus + "");
      log.addExtension("coarseLocationStatus", coarseLocationStatus + "");
      log.addExtension("notificationEnabled", notificationEnabled + "");
      log.addExtension("hasBgLocationPermission", hasBgLocationPermission + "");
      log.addExtension("permissionDialogShown", this.manager.permissionDialogShown + "");
      AHMonitor.log(log);
      // While a prompt is pending, all further asking and recording is skipped, so two dialogs
      // never stack from this check.
      if (!this.manager.permissionDialogShown) {
          if (!hasLocationPermission) {
              this.manager.checkAndStartLocation("postNotificationPermissionCheck");
          } else if (!hasBgLocationPermission) {
              this.manager.checkBgLocationPermission(this.manager.homeActivity, "postNotificationPermissionCheck");
          } else {
              if (!notificationEnabled && this.manager.notificationCheckEnabled)
                  this.manager.showOpenNotificationSettingDialog(this.manager.homeActivity);
              // Recorded only on this branch, where everything else is granted and nothing is
              // pending; otherwise the previous value stays.
              this.manager.lastNotificationEnabled = Boolean.valueOf(notificationEnabled);
          }
      }
  }
}
