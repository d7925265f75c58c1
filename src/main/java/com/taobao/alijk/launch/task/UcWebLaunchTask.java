/*
 * Copies the debug and release UC keys from the launch config properties into the WindVane
 * GlobalConfig, a different class from the app's own GlobalConfig.
 */
package com.taobao.alijk.launch.task;

import android.app.Application;
import android.taobao.windvane.config.GlobalConfig;

import com.taobao.selvodor.launch.LaunchManager;
import com.taobao.selvodor.launch.task.LaunchTask;

public class UcWebLaunchTask extends LaunchTask {

  public UcWebLaunchTask() {
    priority = 2;
  }

  @Override
  public void execute(Application application) {
    // init ucweb key
    String ucKeys[] = new String[2];
    // Index 0 holds the debug key and index 1 the release key; a missing property gives an empty
    // string.
    ucKeys[0] = LaunchManager.peekInstance()
      .getConfig()
      .getProperties()
      .getString("ucAppKeyDebug", "");
    ucKeys[1] = LaunchManager.peekInstance()
      .getConfig()
      .getProperties()
      .getString("ucAppKeyRelease", "");
    // The app's GlobalConfig is written with its full name because the import binds the short name
    // to the WindVane class.
    GlobalConfig.context = com.taobao.selvodor.GlobalConfig.getApplication();
    GlobalConfig.getInstance().setUcsdkappkeySec(ucKeys);
  }
}
