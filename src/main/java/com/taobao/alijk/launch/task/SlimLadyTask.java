package com.taobao.alijk.launch.task;

import android.app.Application;
import android.text.TextUtils;

import com.taobao.alijk.utils.OrangeConfigCenter;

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
    if (TextUtils.isEmpty(switchConfig) || TextUtils.isEmpty(sampleConfig)) {
      return;
    }
    boolean switchOn = "true".equals(switchConfig);
    com.youku.arch.slimlady.f slimConfig = new com.youku.arch.slimlady.f.a_2(app).a(
      new com.youku.arch.slimlady.b.c_2(switchOn, com.taobao.mobile.dipei.util.DateUtils.parseInt(sampleConfig,
        10))).a(new com.youku.arch.slimlady.a.a_2(app)).a();
    com.youku.arch.slimlady.d.a().a(slimConfig);
  }
}
