/*
 * Sets console log printing and GlobalConfig.enableTracking from the constructor flag, then turns
 * the TLog writer on only for a non-debuggable build in the ONLINE environment.
 */
package com.taobao.alijk.launch.task;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import com.taobao.selvodor.GlobalConfig;
import com.taobao.diandian.util.TaoLog2;
import com.taobao.selvodor.launch.task.LaunchTask;

public class TaoLogLaunchTask extends LaunchTask {

  private boolean logEnabled = false;

  public TaoLogLaunchTask(boolean logEnabled) {
    this.priority = 1;
    this.launchMode = 2;
    this.logEnabled = logEnabled;
  }

  @Override public void execute(Application application) {
    // The assignment stores logEnabled in enableTracking and passes the same value to setPrintLog;
    // MtopLaunchTask reads that field.
    TaoLog2.setPrintLog(GlobalConfig.enableTracking = logEnabled);
    boolean isDebuggable = false;
    try {
      isDebuggable = (0 != (application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
    } catch (Exception e) {
      TaoLog2.error(logTag, "get ApplicationInfo debuggable error:" + e);
    }

    //非Debug模式
    if (!isDebuggable && GlobalConfig.environment == GlobalConfig.AppEnvironment.ONLINE) {
      TaoLog2.setTLogEnabled(true);
    } else {
      TaoLog2.setTLogEnabled(false);
    }
  }
}
