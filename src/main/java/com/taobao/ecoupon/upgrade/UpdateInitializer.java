/*
 * Configures the update library and starts it once per process. init fills a Config with the app's
 * group and adds the activities that must not host the upgrade dialog. It sets
 * UpdateConfirmHandler as the confirmation UI and registers CustomApkUpdater and
 * TinkerUpgradeListener under main and instantpatch before starting.
 */
package com.taobao.ecoupon.upgrade;

import android.app.Application;

import com.alibaba.fastjson.JSONObject;
import com.taobao.diandian.util.LogFacade;
import com.taobao.update.Config;
import com.uc.tinker.upgrade.TinkerManager;
import com.taobao.update.datasource.UpdateListener;
import com.taobao.update.e_2;

import java.util.ArrayList;
import java.util.List;

public class UpdateInitializer {
  /**
   * Set on the first call, so any later init call does nothing.
   */
  private static boolean initialized = false;

  public static void init(Application application) {
    if (!initialized) {
      initialized = true;
      Config config = new Config(application);
      config.ttid = "";
      config.group = "briretec_manager_android";
      config.popDialogBeforeInstall = true;
      //设置黑名单
      List<String> dialogBlackList = new ArrayList<>();
      dialogBlackList.add("com.taobao.alijk.activity.SplashActivity");
      dialogBlackList.add("com.briretec.ahpermission.AhPermissionActivity");
      dialogBlackList.add("com.taobao.ecoupon.activity.LoginSelectActivity");
      dialogBlackList.add("com.taobao.ecoupon.activity.EnterWebviewActivity");
      dialogBlackList.add("com.briretec.manager.ResultActivity");
      dialogBlackList.add("com.taobao.runtimepermission.PermissionActivity");
      dialogBlackList.add("com.taobao.selvodor.privacy.PrivacyWebviewActivity");
      dialogBlackList.add("android.taobao.windvane.runtimepermission.PermissionActivity");
      // These names go into the static list that UpdateConfirmHandler.isActivityAllowed checks. A
      // prompt that arrives while one of these activities is on top is therefore deferred.
      Config.blackDialogActivity.addAll(dialogBlackList);
      config.autoStart = true;
      config.enabledSoLoader = false;
      config.uiConfirmClass = UpdateConfirmHandler.class;
      // 修改升级类为CustomApkUpdater拦截
      com.taobao.update.d.a_2.registerClass("main", CustomApkUpdater.class);
      com.taobao.update.d.a_2.registerClass("instantpatch", TinkerUpgradeListener.class);
      // Runs last, after every config field and class registration above is in place.
      e_2.getInstance().init(config, true);
    }
  }

  /**
   * Forwards instant-patch update notices to TinkerManager. Exceptions are logged by message and
   * not rethrown, and patchProcessListener ignores the listener it is given.
   */
  public static class TinkerUpgradeListener extends com.taobao.update.d.d implements UpdateListener {
    @Override
    public void onUpdate(boolean force, JSONObject updateInfo, String errorMessage) {
      try {
        TinkerManager.getInstance().onUpdateReceived(force, updateInfo, errorMessage);
      } catch (Exception exception) {
        LogFacade.error("UpgradeUtils", exception.getMessage());
      }
    }

    @Override
    public void patchProcessListener(UpdateListener.PatchListener listener) {
    }
  }
}
