/*
 * Builds the update config from GlobalConfig.appName, the group field and the app's icon and label
 * from its package info. It sets auto start after a 10000 ms delay and a dialog before install,
 * adds the dialog blacklist activities to the shared static list and initialises the updater.
 */
package com.taobao.alijk.launch.task;

import android.app.Application;
import android.content.pm.PackageInfo;

import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.launch.task.LaunchTask;
import com.taobao.update.Config;
import com.taobao.update.e_2;

import java.util.List;

public class UpdateLaunchTask extends LaunchTask {

  private List<String> blackDialogList;
  private String updateGroup;

  @Override
  public void execute(Application application) {
    Config updateConfig = new Config(application);
    updateConfig.ttid = GlobalConfig.appName;
    updateConfig.group = updateGroup;
    // If the package lookup or the label read fails, the icon or name stays unset and
    // initialisation still runs.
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
    Config.blackDialogActivity.addAll(blackDialogList);
    e_2.getInstance().init(updateConfig, false);
  }
}
