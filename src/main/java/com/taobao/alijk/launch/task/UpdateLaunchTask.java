package com.taobao.alijk.launch.task;

import android.app.Application;
import android.content.pm.PackageInfo;

import com.taobao.alijk.GlobalConfig;
import com.taobao.update.a_2;
import com.taobao.update.e_2;

import java.util.List;

public class UpdateLaunchTask extends LaunchTask {

  private List<String> blackDialogList;
  private String updateGroup;

  @Override
  public void execute(Application application) {
    a_2 updateConfig = new a_2(application);
    updateConfig.ttid = GlobalConfig.appName;
    updateConfig.group = updateGroup;
    try {
      PackageInfo packageInfo =
        application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
      int labelRes = packageInfo.applicationInfo.labelRes;
      updateConfig.logoResourceId = packageInfo.applicationInfo.icon;
      updateConfig.appName = application.getResources().getString(labelRes);
    } catch (Exception e) {
      e.printStackTrace();
    }
    updateConfig.autoStart = true;
    updateConfig.delayedStartTime = 10000;
    updateConfig.popDialogBeforeInstall = true;
    a_2.blackDialogActivity.addAll(blackDialogList);
    e_2.getInstance().init(updateConfig, false);
  }
}
