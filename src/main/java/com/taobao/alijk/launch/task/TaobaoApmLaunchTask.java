/*
 * Initialises the APM monitor with the global application and the one passed in; a non-empty token
 * first sets the boot path to an empty array with the current time.
 */
package com.taobao.alijk.launch.task;

import android.app.Application;
import android.text.TextUtils;

import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.launch.task.LaunchTask;

public class TaobaoApmLaunchTask extends LaunchTask {

  private String apmToken;

  public TaobaoApmLaunchTask(String token) {
    this.priority = 2;
    this.weight = 10;
    this.apmToken = token;
  }

  @Override
  public void execute(Application application) {
    if (!TextUtils.isEmpty(apmToken)) {
      com.taobao.apm.monitor.TaobaoApm.setBootPath(new String[] {},
        System.currentTimeMillis());
    }
    com.taobao.apm.monitor.TaobaoApm.init(GlobalConfig.getApplication(), application);
  }
}
