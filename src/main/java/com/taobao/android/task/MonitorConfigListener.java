/*
 * Whenever the Orange monitor namespace updates, copies its switches and durations into the task
 * SharedPreferences through SettingsStore, then logs the values SettingsStore reports afterwards.
 */
package com.taobao.android.task;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;

import com.taobao.android.f.SettingsStore;
import com.taobao.orange.OrangeConfig;
import com.taobao.orange.u;
import com.taobao.tao.log.TLog;

import java.util.Map;

final class MonitorConfigListener implements u {

  @Override
  @SuppressLint("ApplySharedPref")
  public void onConfigUpdate(String namespace, Map<String, String> configs) {
    // Updates for any other namespace are ignored.
    if ("ski_monitor_namespace".equals(namespace)) {
      SharedPreferences sp = TaskEnv.getPreferences();
      // With no context from TaskEnv.init there are no preferences, and the update is dropped.
      if (sp == null) {
        return;
      }
      SharedPreferences.Editor editor = sp.edit();
      // A missing key falls back to "false" for the three switches and to "-1" for the two
      // durations.
      SettingsStore.putFlagOne(editor, OrangeConfig.getInstance().getConfig(namespace, TaskEnv.getTaskInfoUploadKey(), "false"));
      SettingsStore.putFlagTwo(editor, OrangeConfig.getInstance().getConfig(namespace, TaskEnv.getMonitorSwitchKey(), "false"));
      SettingsStore.putFlagThree(editor, OrangeConfig.getInstance().getConfig(namespace, TaskEnv.getSamplingUploadSwitchKey(), "false"));
      SettingsStore.putPositiveInt(editor, OrangeConfig.getInstance().getConfig(namespace, TaskEnv.getTimeoutThresholdKey(), "-1"));
      SettingsStore.putCountLimit(editor, OrangeConfig.getInstance().getConfig(namespace, TaskEnv.getSamplingDurationKey(), "-1"));
      // commit writes synchronously, so the values are stored before the summary below is logged.
      editor.commit();

      TLog.loge(TaskEnv.getLogTag(), "InitOrange",
          "TaskInfoUploadSwitch:" + SettingsStore.getFlagOne()
              + " MonitorSwitch:" + SettingsStore.getFlagTwo()
              + " SkiSamplingUploadSwitch:" + SettingsStore.getFlagThree()
              + " TimeoutDuration:" + SettingsStore.getIntSetting()
              + " SamplingDuration:" + SettingsStore.getCountLimit());
    }
  }
}
