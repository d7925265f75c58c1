/*
 * Reads a switch and a sample value from the SLIM_LADY group of the config center and, only when
 * both are present, initialises the SlimLady library with a sample gate built from them and a data
 * uploader.
 */
package com.taobao.alijk.launch.task;

import android.app.Application;
import android.text.TextUtils;

import com.taobao.selvodor.launch.task.LaunchTask;
import com.taobao.selvodor.utils.OrangeConfigCenter;

public class SlimLadyTask extends LaunchTask {

  private final static String ORANGE_GROUP = "SLIM_LADY";
  private final static String ORANGE_CONFIG_SWITCH = "KEY_SWITCH";
  private final static String ORANGE_CONFIG_SAMPLE = "KEY_SAMPLE";

  public SlimLadyTask() {
    priority = 3;
  }

  @Override
  public void execute(Application app) {
    String switchConfig =
      OrangeConfigCenter.getInstance().getConfig(ORANGE_GROUP, ORANGE_CONFIG_SWITCH);
    String sampleConfig =
      OrangeConfigCenter.getInstance().getConfig(ORANGE_GROUP, ORANGE_CONFIG_SAMPLE);
    // If either value is missing or empty, the library is left uninitialised.
    if (TextUtils.isEmpty(switchConfig) || TextUtils.isEmpty(sampleConfig)) {
      return;
    }
    // Only the exact lowercase string true turns the switch on; values such as TRUE or 1 leave it
    // off.
    boolean switchOn = "true".equals(switchConfig);
    com.youku.arch.slimlady.SlimLadyConfig slimConfig = new com.youku.arch.slimlady.SlimLadyConfig.Builder(app).setSwitchController(
      new com.youku.arch.slimlady.sample.ConfigSampleGate(switchOn, com.taobao.mobile.dipei.util.StringParseUtil.parseInt(sampleConfig,
        10))).setUploader(new com.youku.arch.slimlady.upload.DataUploader(app)).build();
    com.youku.arch.slimlady.SlimLady.getInstance().init(slimConfig);
  }
}
