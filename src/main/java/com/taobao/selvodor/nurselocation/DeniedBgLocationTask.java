/*
 * Runs when background location is refused: logs a monitor event tagged with the request's source
 * and clears the manager's pending-prompt flag so the periodic check may ask again.
 */
package com.taobao.selvodor.nurselocation;

import com.briretec.client.monitor.AHMLog;
import com.briretec.client.monitor.AHMonitor;

class DeniedBgLocationTask implements Runnable {
  final NurseLocationManager manager;
  final String source;

  DeniedBgLocationTask(NurseLocationManager manager, String source) {
    this.manager = manager;
    this.source = source;
  }

  public void run() {
    AHMonitor.log((new AHMLog("nurse", "location", "deniedBgLocation")).setInfo("source=" + this.source));
    this.manager.permissionDialogShown = false;
  }
}
