/*
 * Reports update-stage counters to AHMonitor. When the caller passes no target version, it fills
 * one in from the last saved update payload.
 */
package com.taobao.ecoupon.upgrade;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.briretec.client.monitor.AHMCount;
import com.briretec.client.monitor.AHMonitor;
import com.taobao.update.apk.MainUpdateData;
import com.taobao.update.utils.UpdateUtils;

public class UpdateStatistics {
  private static MainUpdateData updateData;
  /**
   * Overwrites the single stored payload, so the latest onUpdate call wins.
   */
  public static void saveUpdateData(JSONObject data) {
    updateData = UpdateUtils.toJavaObject(data, MainUpdateData.class);
  }
  /**
   * Each call commits one h_update_main count of 1.0 with toVersion and stage. For example,
   * reportUpdateStage("click_download", null) after a payload with version X sends toVersion X.
   * With no saved version, it sends the null or empty value it was given.
   */
  public static void reportUpdateStage(String stage, String toVersion) {
    if (TextUtils.isEmpty(toVersion)) {
      if (updateData != null && updateData.version != null) {
        toVersion = updateData.version;
      }
    }
    AHMCount ahmCount = new AHMCount("h_update_main", "h_main", 1.0);
    ahmCount.addExtension("toVersion", toVersion);
    ahmCount.addExtension("stage", stage);
    AHMonitor.commitCount(ahmCount);
  }
}
