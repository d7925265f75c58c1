/*
 * Extends the update library's APK updater. Before the superclass a() runs, it checks whether the
 * previously recorded update was installed. It also keeps each update payload for statistics. The
 * check compares the stored target version with the running version name.
 */
package com.taobao.ecoupon.upgrade;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.taobao.diandian.util.LogFacade;
import com.taobao.update.apk.b.m;
import com.taobao.update.utils.UpdateUtils;
import com.taobao.update.apk.history.ApkUpdateHistory;

public class CustomApkUpdater extends com.taobao.update.apk.b_2 {

  /**
   * A match reports install_success. A mismatch logs a failure and passes the target version to
   * m.a_2.clear. Any Throwable is only printed, so a() always goes on to the superclass call.
   */
  private static void checkInstallResult() {
    try {
      ApkUpdateHistory.Data savedData = ApkUpdateHistory.getData();
      if (savedData != null) {
        if (!TextUtils.isEmpty(savedData.toVersion)) {
          if (savedData.toVersion.equals(UpdateUtils.getVersionName())) {
            LogFacade.info("CustomApkUpdater", "install success");
            UpdateStatistics.reportUpdateStage("install_success", savedData.toVersion);
          } else {
            LogFacade.info("CustomApkUpdater", "install fail");
            m.a_2.clear(savedData.toVersion);
          }
        }
      }
    } catch (Throwable throwable) {
      throwable.printStackTrace();
    }
  }
  @Override
  protected void a() {
    checkInstallResult();
    super.a();
  }
  @Override
  public void onUpdate(boolean force, JSONObject updateInfo, String errorMessage) {
    // Saved before delegating, so later reportUpdateStage calls that pass no version can fall back
    // to this payload.
    UpdateStatistics.saveUpdateData(updateInfo);
    super.onUpdate(force, updateInfo, errorMessage);
  }
}
