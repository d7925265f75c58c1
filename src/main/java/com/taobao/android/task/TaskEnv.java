/*
 * Holds process-wide task-monitor state: the application context set by init, a lazily read
 * process name, and fixed preference names, keys and default durations. Below API 19, init does
 * nothing, so getAppContext and getPreferences stay null there.
 */
package com.taobao.android.task;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.annotation.Nullable;

import java.lang.reflect.Method;

public class TaskEnv {

  private static Context appContext;

  // 耗时阈值 默认8s
  private static int timeoutThreshold = 8000;

  // 开关
  private static boolean enabled = true;

  private static String processName;

  public static Context getAppContext() {
    return appContext;
  }

  public static void init(Context context) {
    if (TaskEnv.isLegacySdk()) {
      return;
    }
    // Only the first non-null context is kept; later calls cannot replace it.
    if (context != null && appContext == null) {
      appContext = context;
    }
  }

  private static String readProcessNameApi28() {
    // Application.getProcessName exists only from API 28.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      return Application.getProcessName();
    }
    return null;

  }

  /**
   * read process name via reflection
   */
  private static String readProcessNameReflect() {
    if (isLegacySdk()) {
      return null;
    }
    try {
      ClassLoader classLoader = Application.class.getClassLoader();
      // Reads the hidden static ActivityThread.currentProcessName with a null receiver; any
      // failure yields null.
      Class<?> clazz = Class.forName("android.app.ActivityThread", false, classLoader);
      Method method = clazz.getDeclaredMethod("currentProcessName");
      method.setAccessible(true);
      Object object = method.invoke(null);
      return object instanceof String ? (String)object : null;
    } catch (Throwable ignore) {
    }
    return null;
  }

  private static String getCurrentProcessName() {
    // A null result is not cached, so a failed lookup is retried on the next call.
    if (processName != null) {
      return processName;
    }
    if (Build.VERSION.SDK_INT >= 28) {
      processName = readProcessNameApi28();
    } else {
      processName = readProcessNameReflect();
    }
    return processName;
  }

  public static boolean isTaobaoProcess() {
    String taobaoProcessName = "com.taobao.taobao";
    // Calling equals on the constant means a null name yields false instead of throwing.
    return taobaoProcessName.equals(getCurrentProcessName());
  }

  @Nullable
  public static SharedPreferences getPreferences() {
    Context context = appContext;
    if (context != null) {
      // Mode 0 is Context.MODE_PRIVATE; the result is null until init has run.
      return context.getSharedPreferences(getPrefsName(), 0);
    }
    return null;
  }

  /**
   * 兼容API < 19的设备
   */
  public static boolean isLegacySdk() {
    return Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT;
  }

  public static String getPrefsName() {
    return "ski_timeout_threshold";
  }

  public static int getDefaultTimeout() {
    // Durations are in milliseconds: 8 s here, 30 s below.
    return 8 * 1000;
  }

  public static int getDefaultSamplingDuration() {
    return 30 * 1000;
  }

  public static String getTimeoutKey() {
    return "key_ski_timeout_threshold";
  }

  public static String getLogTag() {
    return "SKI";
  }

  public static String getTaskInfoUploadKey() {
    return "key_ski_task_info_upload";
  }

  /**
   * Returns the same key string as getTimeoutKey.
   */
  static String getTimeoutThresholdKey() {
    return "key_ski_timeout_threshold";
  }

  public static String getMonitorSwitchKey() {
    return "key_ski_monitor_switch";
  }

  public static String getSamplingDurationKey() {
    return "key_ski_sampling_duration";
  }

  public static String getSamplingUploadSwitchKey() {
    return "key_ski_sampling_upload_switch";
  }

}
