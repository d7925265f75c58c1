/*
 * Keeps the native library unzip configuration and its state. init reads a per-ABI JSON asset of
 * library groups, maps each library name to its group and collects the groups whose strategy is
 * "auto". It then creates the unzip folder and passes it, with this class's ClassLoader, to an
 * external call. startAutoUnzip queues an AutoUnzipTask, which queues one UnzipTask per auto
 * group; each task sets its group's unzipStatus and calls onUnzipTaskDone. onUnzipTaskDone folds
 * all group statuses into one result for the single pending UnzipCallback. In this code, status 0
 * means pending, 2 means unzipping, 1 means success and -1 means failure.
 */
package com.briretec.client.solid;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.briretec.client.uitils.ThreadDispatcher;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.diandian.util.LogFacade;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SoZipService {

  /**
   * Called after every UnzipTask and after a failed AutoUnzipTask. It fires the pending callback
   * only once no auto group is still pending or running.
   */
  static void onUnzipTaskDone() {
    notifyAutoUnzipCallback();
  }

  public static void init() {
    loadZipConfig();
    installNativeLibraryPath();
  }

  private static void loadZipConfig() {
    try {
      // groupByLib also serves as the loaded flag. Once it is set, later calls return at once,
      // even if an earlier load stopped partway.
      if (groupByLib != null) {
        return;
      }

      LogFacade.warn("ZipSoService", "initZipInfo");

      groupByLib = new HashMap<>();
      autoUnzipGroups = new ArrayList<>();

      StringBuilder configFileNameStr = new StringBuilder();
      configFileNameStr.append("solidlocal-info-");
      // Example: the 64 branch reads "solidlocal-info-arm64-v8a.json", and every other case reads
      // "solidlocal-info-armeabi-v7a.json".
      if (GlobalConfig.getAbiBits() == "64") {
        configFileNameStr.append("arm64-v8a.json");
      } else {
        configFileNameStr.append("armeabi-v7a.json");
      }
      String configJson =
          SoUnzipper.readAssetFile(GlobalConfig.getApplication(), configFileNameStr.toString());
      LogFacade.warn("ZipSoService", "config:" + configJson);
      List<SoZipGroup> solidConfig = JSON.parseArray(configJson, SoZipGroup.class);
      if (solidConfig == null) {
        return;
      }
      for (SoZipGroup solidZipGroup : solidConfig) {
        // A group needs a name, an md5 and at least one lib. Otherwise the whole group is skipped,
        // so none of its libs appear in groupByLib.
        if (TextUtils.isEmpty(solidZipGroup.groupName)
            || TextUtils.isEmpty(solidZipGroup.md5)
            || solidZipGroup.libs == null
            || solidZipGroup.libs.size() <= 0) {
          LogFacade.warn("ZipSoService", "initZipInfo:" + solidZipGroup + " " + "illegal");
          continue;
        }
        for (SoZipLib soZipLib : solidZipGroup.libs) {
          // If two groups list the same lib name, the later group replaces the earlier one in the
          // map.
          groupByLib.put(soZipLib.name, solidZipGroup);
          LogFacade.warn("ZipSoService", "add zipInfo:" + " so:" + soZipLib + " " + "group:" + solidZipGroup);
        }
        // Only groups whose strategy is exactly "auto" take part in auto unzip and in the status
        // checks; other groups are only indexed by lib.
        if ("auto".equals(solidZipGroup.strategy)) {
          autoUnzipGroups.add(solidZipGroup);
          LogFacade.warn("ZipSoService", "add auto unzip group:" + solidZipGroup);
        }
      }
    } catch (Throwable e) {
      // Any failure while loading is swallowed, so init gives callers no signal and the maps may
      // be empty.
      e.printStackTrace();
    }
  }

  public static void startAutoUnzip() {
    LogFacade.warn("ZipSoService", "start");
    // Expects init to have run, because AutoUnzipTask iterates autoUnzipGroups.
    ThreadDispatcher.execute(new AutoUnzipTask());
  }

  private static void installNativeLibraryPath() {
    try {
      String unzipFolder = SoUnzipper.getUnzipDir(GlobalConfig.getApplication());
      File file = new File(unzipFolder);
      if (!file.exists()) {
        file.mkdirs();
      }
      com.taobao.android.nativelib.updater.a_2.a(SoZipService.class.getClassLoader(), unzipFolder);
      LogFacade.warn("ZipSoService", "installNativeLibraryPath");
    } catch (Throwable t) {
      LogFacade.error("ZipSoService", "installNativeLibraryPath error " + t.getMessage());
    }
  }

  static void unzipGroup(SoZipGroup group) {
    LogFacade.warn("ZipSoService", "unzipSo:" + group);
    // The queue time is taken here so UnzipTask can log the waiting time separately from the time
    // spent unzipping.
    long startTime = System.currentTimeMillis();
    ThreadDispatcher.execute(new UnzipTask(group, startTime));
  }

  private static void notifyAutoUnzipCallback() {
    int autoUnzipStatus = getAutoUnzipStatus();
    LogFacade.warn("ZipSoService", "auto unzip callback:" + "autoUnzipStatus=" + autoUnzipStatus);
    // 0 means some auto group is still pending or running, so the callback keeps waiting.
    if (autoUnzipStatus == 0) {
      return;
    }
    if (unzipCallback != null) {
      if (autoUnzipStatus == 1) {
        unzipCallback.onSuccess();
      } else if (autoUnzipStatus == -1) {
        unzipCallback.onError(null);
      }
      // There is one callback slot, and it is cleared after firing. Each registered callback
      // therefore fires at most once, and a new registration while unzipping is pending replaces
      // the old one.
      unzipCallback = null;
    }
  }

  /**
   * If the combined result is already known, the callback runs at once on the caller's thread and
   * is not stored.
   */
  public static void registerAutoUnzipCallback(UnzipCallback callback) {
    int autoUnzipStatus = getAutoUnzipStatus();
    LogFacade.warn("ZipSoService", "registerAutoUnzipCallback:" + "autoUnzipStatus=" + autoUnzipStatus);
    if (autoUnzipStatus == 1) {
      callback.onSuccess();
      return;
    } else if (autoUnzipStatus == -1) {
      callback.onError(null);
      return;
    }
    unzipCallback = callback;
  }

  public static boolean isGroupReady(String group) {
    if (TextUtils.isEmpty(group)) {
      return true;
    }
    // With no auto groups, or before init, every group counts as ready. A name that matches no
    // auto group also counts as ready.
    if (autoUnzipGroups == null || autoUnzipGroups.size() <= 0) {
      return true;
    }
    for (SoZipGroup splitGroup : autoUnzipGroups) {
      if (group.equals(splitGroup.groupName)) {
        // a group counts as ready once its unzip has finished, successfully or not
        if (splitGroup.unzipStatus != -1 && splitGroup.unzipStatus != 1) {
          return false;
        }
        return true;
      }
    }
    return true;
  }

  private static int getAutoUnzipStatus() {
    // No auto groups at all counts as success.
    if (autoUnzipGroups == null || autoUnzipGroups.size() == 0) {
      return 1;
    }
    int status = 1;
    // Example: statuses {1,-1,1} give -1, {1,2,-1} give 0 because the 2 returns at once, and {1,1}
    // give 1.
    for (SoZipGroup loadGroup : autoUnzipGroups) {
      if (loadGroup.unzipStatus == 0 || loadGroup.unzipStatus == 2) {
        return 0;
      }
      if (loadGroup.unzipStatus == -1) {
        status = -1;
      }
    }
    return status == 1 ? 1 : -1;
  }

  /**
   * Example: group "abc" gives the files directory followed by "/libs_unzip/abc".
   */
  public static String getUnzipDir(Context context, String group) {
    return context.getFilesDir() + "/libs_unzip/" + group;
  }

  /**
   * Serialises AutoUnzipTask runs; each group's own state is guarded by synchronizing on the group
   * object instead.
   */
  static Object lock = new Object();
  public static List<SoZipGroup> autoUnzipGroups;
  public static Map<String, SoZipGroup> groupByLib;
  private static UnzipCallback unzipCallback;
}
