/*
 * Shared static state for the evaluator code: an Application and a Handler, both null until
 * assigned elsewhere, plus an hours-to-milliseconds helper.
 */
package com.ali.alihadeviceevaluator.util;

import android.app.Application;
import android.os.Handler;

import com.android.alibaba.ip.runtime.IpChange;

public class Global {
  public static transient IpChange $ipChange;
  public static final String TAG = "DeviceEvaluator";
  public static Application context = null;
  public static Handler handler = null;

  /**
   * Multiplies by 3,600,000, so 2 hours gives 7,200,000 ms.
   */
  public static long hour2Ms(long hours) {
    IpChange ipChange = $ipChange;
    return ipChange != null ? ((Number) ipChange.ipc$dispatch("hour2Ms.(J)J",
        new Object[] { new Long(hours) })).longValue() : (hours * 60 * 60) * 1000;
  }
}
