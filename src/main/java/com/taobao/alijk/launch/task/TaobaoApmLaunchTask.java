package com.taobao.alijk.launch.task;

import android.app.Application;
import android.text.TextUtils;

import com.taobao.alijk.GlobalConfig;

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
      com.taobao.a.a.b_2.a(new String[] {},
        System.currentTimeMillis());
    }
    com.taobao.a.a.b_2.a(GlobalConfig.getApplication(), application);
  }
}
