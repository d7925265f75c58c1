/*
 * Finds the running process's name and tells whether it is the main process, meaning its name
 * equals the package name of Global.context. getCurrProcessName reads /proc/<pid>/cmdline first
 * and falls back to the ActivityManager's list of running processes, caching the result in
 * sProcessName; isInMainProcess builds on it. Global.context must be set before the package
 * comparison or the ActivityManager fallback can run. Each method hands its call to $ipChange when
 * that field is set and returns its result instead of running the body.
 */
package com.ali.alihadeviceevaluator.util;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.FileInputStream;
import java.util.List;

public final class ProcessUtils {
  public static transient IpChange $ipChange;
  /**
   * Shared cache for both lookups; null or empty means not yet found.
   */
  private static String sProcessName = null;

  public static boolean isInMainProcess() {
    boolean bRet = false;
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      return ((Boolean) ipChange.ipc$dispatch("isInMainProcess.()Z", new Object[0]))
          .booleanValue();
    }

    // Without a context the result stays false, even if a process name could be read.
    if (Global.context != null) {
      String currProcessName = getCurrProcessName();
      String packageName = Global.context.getPackageName();

      if (!TextUtils.isEmpty(currProcessName) && currProcessName.equals(packageName)) {
        bRet = true;
      }
    }

    return bRet;
  }

  public static String getCurrProcessName() {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      return (String) ipChange.ipc$dispatch("getCurrProcessName.()Ljava/lang/String;",
          new Object[0]);
    }

    Context context = Global.context;
    // An empty cache makes every call retry both lookups; once a non-empty name is found it is
    // reused without further reads.
    if (TextUtils.isEmpty(sProcessName)) {
      String mProcessName = getCurrentProcessNameViaLinuxFile();
      if (TextUtils.isEmpty(mProcessName) && null != context) {
        mProcessName = getCurrentProcessNameViaActivityManager(context);
      }
      sProcessName = mProcessName;
    }
    return sProcessName;
  }

  private static String getCurrentProcessNameViaLinuxFile() {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      return (String) ipChange.ipc$dispatch("getCurrentProcessNameViaLinuxFile.()Ljava/lang/String;",
          new Object[0]);
    }

    int pid = android.os.Process.myPid();
    // The file holds the process's command line, whose first argument is the process name.
    String processName = "/proc/" + pid + "/cmdline";
    FileInputStream inputSteam = null;
    String currentName = null;
    byte[] buffer = new byte[1024];
    int len = 0;
    try {
      inputSteam = new FileInputStream(processName);
      // A single read of at most 1024 bytes; an exception or end of file leaves len at 0 or below,
      // so null is returned.
      len = inputSteam.read(buffer);
    } catch (Exception exception) {
    } finally {
      if (inputSteam != null) {
        try {
          inputSteam.close();
        } catch (Exception ex) {
        }
      }
    }
    if (len > 0) {
      currentName = new String(buffer, 0, len);
      // trim() strips characters up to U+0020, which removes the trailing NUL terminator along
      // with spaces.
      currentName = currentName.trim();
    }
    return currentName;
  }


  private static String getCurrentProcessNameViaActivityManager(Context context) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      return (String) ipChange.ipc$dispatch("getCurrentProcessNameViaActivityManager.(Landroid/content/Context;)Ljava/lang/String;", new Object[]{context});
    }

    if (context != null) {
      // A name already cached is returned without querying the ActivityManager.
      if (sProcessName != null) {
        return sProcessName;
      }
      int pid = android.os.Process.myPid();
      ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
      if (mActivityManager == null) {
        return null;
      }
      List<ActivityManager.RunningAppProcessInfo> appProcessList = mActivityManager.getRunningAppProcesses();
      if (appProcessList != null) {
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcessList) {
          // Matches this process by pid and stores the name in the shared cache as well as
          // returning it.
          if (appProcess != null && appProcess.pid == pid) {
            sProcessName = appProcess.processName;
            return sProcessName;
          }
        }
      }
    }
    return null;
  }
}
