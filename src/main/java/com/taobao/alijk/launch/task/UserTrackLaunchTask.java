/*
 * Always sets GlobalConfig.enableLogging, stores the constructor flag in GlobalConfig.testMode,
 * and registers the application with the analytics SDK using a config that holds this task, with
 * automatic page tracking turned off.
 */
package com.taobao.alijk.launch.task;

import android.app.Application;

import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.launch.task.LaunchTask;
import com.taobao.selvodor.launch.task.UserTrackConfig;
import com.ut.mini.UTAnalytics;

public class UserTrackLaunchTask extends LaunchTask {

  private boolean userTrackEnabled = false;

  public UserTrackLaunchTask(boolean enabled) {
    this.priority = 1;
    this.launchMode = 2;
    this.userTrackEnabled = enabled;
  }

  @Override public void execute(Application application) {
    GlobalConfig.enableLogging = true;
    GlobalConfig.testMode = userTrackEnabled;

    UTAnalytics.getInstance()
      .setAppApplicationInstance(application, new UserTrackConfig(this));
    UTAnalytics.getInstance().turnOffAutoPageTrack();
  }
}
