/*
 * Registers one MonitorConfigListener for ski_monitor_namespace; the static flag turns later calls
 * into no-ops.
 */
package com.taobao.android.task;

import com.taobao.orange.OrangeConfig;

public class OrangeRegistrar {

  private static boolean registered = false;

  public static void register() {
    if (!registered) {
      OrangeConfig.getInstance().registerListener(new String[] {"ski_monitor_namespace"}, new MonitorConfigListener(), false);
      registered = true;
    }
  }

}
