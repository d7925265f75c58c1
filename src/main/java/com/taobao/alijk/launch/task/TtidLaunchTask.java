/*
 * Reads the ttid from the package's channel data and stores it as both GlobalConfig.appKey and
 * appName, while appChannel takes the constructor's value unchanged.
 */
package com.taobao.alijk.launch.task;

import android.app.Application;
import android.content.Context;

import com.taobao.selvodor.GlobalConfig;
import com.taobao.alijk.launch.channel.ChannelReader;
import com.taobao.diandian.util.TaoLog2;
import com.taobao.selvodor.launch.task.LaunchTask;

public class TtidLaunchTask extends LaunchTask {

  private String ttidOverride;

  public TtidLaunchTask(String ttid) {
    this.priority = 1;
    this.launchMode = 2;
    this.ttidOverride = ttid;
  }

  @Override
  public void execute(Application application) {
    GlobalConfig.appKey = parseTtid(application.getApplicationContext());
    GlobalConfig.appChannel = ttidOverride;
    GlobalConfig.appName = GlobalConfig.appKey;
    TaoLog2.debugTagged(logTag, "final ttid is " + GlobalConfig.appName);
  }

  /**
   * A read failure is logged and the method returns the value from the declaration instead of
   * throwing, so execute still completes.
   */
  private String parseTtid(Context context) {
    String ttid = "";
    try {
      ttid = ChannelReader.readTtid(context.getApplicationContext());
    } catch (Exception e) {
      TaoLog2.error(logTag, "ttid parse error:" + e.getMessage());
    }
    return ttid;
  }
}
