/*
 * Runs when fine and coarse location are refused: logs a monitor event tagged with the request's
 * source and clears the manager's pending-prompt flag so a later check can re-ask.
 */
package com.taobao.selvodor.nurselocation;

import com.briretec.client.monitor.AHMLog;
import com.briretec.client.monitor.AHMonitor;

class DeniedLocationTask implements Runnable {
  final NurseLocationManager manager;
  final String source;

  DeniedLocationTask(NurseLocationManager manager, String source) {
    this.manager = manager;
    this.source = source;
  }

  public void run() {
    AHMonitor.log((new AHMLog("nurse", "location", "deniedLocation")).setInfo("source=" + this.source));
    this.manager.permissionDialogShown = false;
  }
}
