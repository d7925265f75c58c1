/*
 * Writes custom crash logs through a crash-reporting API reached by reflection. The first log call
 * resolves the API singleton and its methods once, and later calls reuse the cached Method
 * objects. If the class or the log method cannot be resolved, log calls return without effect.
 */
package io.flutter.util;

import android.os.Bundle;

import java.lang.reflect.Method;

/**
 * 反射调用
 */
public final class UcCrashReporter {
  private static void initReflection() {
    // The unlocked read skips the lock once setup has been attempted.
    if (initialized) return;
    try {
      synchronized (UcCrashReporter.class) {
        if (initialized) return;
        //noinspection ConstantConditions
        Class<?> ucCrashApiClz = Class.forName("com.uc.crashsdk.export.CrashApi");
        Method getInstanceM = ucCrashApiClz.getDeclaredMethod("getInstance");
        getInstanceM.setAccessible(true);
        crashApi = getInstanceM.invoke(null);
        //noinspection ConstantConditions,JavaReflectionMemberAccess
        addHeaderInfoMethod = ucCrashApiClz.getDeclaredMethod("addHeaderInfo",
            String.class,
            String.class);
        addHeaderInfoMethod.setAccessible(true);
        generateCustomLogMethod = ucCrashApiClz.getDeclaredMethod("generateCustomLog",
            StringBuffer.class,
            String.class,
            Bundle.class);
        //noinspection ConstantConditions,JavaReflectionMemberAccess
        addDumpFileMethod = ucCrashApiClz.getDeclaredMethod("addDumpFile",
            String.class,
            String.class,
            int.class,
            Bundle.class);
        initialized = true;
      }
    } catch (Throwable e) {
      // Marks setup done even on failure, so a missing class is looked up only once and never
      // retried.
      initialized = true;
      e.printStackTrace();
    }
  }

  private static Object crashApi;
  private static volatile Method addHeaderInfoMethod;
  private static volatile Method generateCustomLogMethod;
  private static volatile Method addDumpFileMethod;
  private static volatile boolean initialized;

  public static void log(StringBuffer buffer, String uniqueTag, Bundle args) {
    initReflection();
    // Null when lookup failed before this method was resolved; a failure on a later lookup leaves
    // it usable.
    if (null == generateCustomLogMethod) return;
    try {
      generateCustomLogMethod.invoke(crashApi, buffer, uniqueTag, args);
    } catch (Throwable e) {
      e.printStackTrace();
    }
  }
}
