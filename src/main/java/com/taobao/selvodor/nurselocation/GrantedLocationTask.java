/*
 * Runs when fine or coarse location is granted. It clears the pending-prompt flag, logs the grant,
 * queues a background-location request on newer systems and starts foreground location with its
 * notification.
 */
package com.taobao.selvodor.nurselocation;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.briretec.client.monitor.AHMLog;
import com.briretec.client.monitor.AHMonitor;

class GrantedLocationTask implements Runnable {
  final NurseLocationManager manager;
  final String source;

  GrantedLocationTask(NurseLocationManager manager, String source) {
    this.manager = manager;
    this.source = source;
  }

  public void run() {
    this.manager.permissionDialogShown = false;
    AHMonitor.log((new AHMLog("nurse", "location", "grantedLocation")).setInfo("source=" + this.source));
    // On API 29 and up, background location is a separate permission. It is requested in a later
    // main-thread task rather than inside this callback.
    if (Build.VERSION.SDK_INT >= 29)
      (new Handler(Looper.getMainLooper())).post(new NotificationCheckTask(this));
    this.manager.showForegroundNotification(this.manager.homeActivity);
  }
}
