/*
 * Startup task that configures the network request SDK and its companions in a fixed order: log
 * switches, the security SDK, the global app key, DiandianConfig, the Mtop instance and its
 * environment, the device id, feature flags, the file uploader with its environment zone, and
 * monitoring. A non-release build sets GlobalConfig.forceUpdate, which gates one extra SDK call
 * further down. When the app is registered, debug tooling is scheduled two seconds later on the
 * main thread.
 */
package com.taobao.alijk.launch.task;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.launch.MtopMonitorUtil;
import com.taobao.diandian.config.DiandianConfig;
import com.taobao.mobile.dipei.DeviceIdManager;
import com.taobao.mobile.dipei.util.AppConstants;
import com.taobao.mobile.dipei.util.AppKeyProvider;
import com.taobao.mobile.dipei.util.LoginManagerProvider;
import com.taobao.securityjni.GlobalInit;
import com.taobao.selvodor.launch.task.DebugToolsRunnable;
import com.taobao.selvodor.launch.task.LaunchTask;
import com.taobao.wireless.security.sdk.SecurityGuardManager;

import mtopsdk.common.util.TBSdkLog;
import mtopsdk.mtop.domain.EnvModeEnum;
import mtopsdk.mtop.features.MtopFeatureManager;
import mtopsdk.mtop.intf.Mtop;

public class MtopLaunchTask extends LaunchTask {

  /**
   * The default is always replaced by the constructor's value.
   */
  private boolean releaseMode = true;

  public MtopLaunchTask(boolean releaseMode) {
    priority = 2;
    weight = 10;
    this.releaseMode = releaseMode;
  }

  @Override public void execute(Application application) {
    GlobalConfig.forceUpdate = !releaseMode;
    GlobalConfig.networkReady = application.getSharedPreferences("", Context.MODE_PRIVATE)
      .getBoolean("RAP_MOCK_ENABLE", false);
    // The log switches are set before the Mtop instance below is created.
    enableMtopLogIfNeeded(application);
    //init security sdk
    try {
      // A failing security init is only printed, so the rest of the setup still runs.
      SecurityGuardManager.getInitializer().initialize(application);
    } catch (Exception e) {
      e.printStackTrace();
    }

    GlobalInit.SetGlobalAppKey(AppKeyProvider.getAppKey2(0));

    DiandianConfig.getInstance()
      .setAppKey(GlobalConfig.getUserAgent())
      .setUploadHandler(new LoginManagerProvider(GlobalConfig.getApplication()))
      .setChannel(AppConstants.appChannel)
      .setExpireSeconds("86400");

    mtopsdk.mtop.intf.i.a(0, 2);
    mtopsdk.mtop.intf.i.b(GlobalConfig.getClientId());
    Mtop mtopInstance = Mtop.instance(GlobalConfig.getApplication(), GlobalConfig.getUserAgent());
    mtopInstance.d(GlobalConfig.getUserAgent());

    EnvModeEnum currentEnvm = mtopsdk.mtop.global.c_2.a().f();
    String appVer = GlobalConfig.appVersion;
    if (appVer.contains("")) {
      if (EnvModeEnum.ONLINE.getEnvMode() != currentEnvm.getEnvMode()) {
        mtopInstance.a(EnvModeEnum.ONLINE);
      }
      TBSdkLog.a(logTag, "initMTopSdk online envMode");
    } else if (appVer.contains("")) {
      mtopInstance.a(EnvModeEnum.PREPARE);
      TBSdkLog.a(logTag, "initMTopSdk prepare envMode");
    } else if (appVer.contains("")) {
      mtopInstance.a(EnvModeEnum.TEST);
      TBSdkLog.a(logTag, "initMTopSdk test envMode");
    }

    TBSdkLog.a(logTag, "initMTopSdk register SessionInfo succeed.");
    String imei = DeviceIdManager.getInstance().getDeviceId(GlobalConfig.getApplication());
    if (TextUtils.isEmpty(imei)) {
      mtopInstance.f(imei);
    }

    // forceUpdate was set at the start of execute from releaseMode, so this call happens only in
    // non-release builds.
    if (GlobalConfig.forceUpdate) {
      mtopsdk.mtop.global.e.a().a(false);
    }

    mtopsdk.mtop.intf.i.a(MtopFeatureManager.MtopFeatureEnum.SUPPORT_RELATIVE_URL, true);

    com.uploader.a.p.a(application);
    // uploadZone matches the index given to the uploader: DAILY uses 2 with key index 2, PREVIEW
    // uses 1 and every other environment uses 0, both with key index 0; the same zone is then set
    // on the bucket location.
    int uploadZone = 0;
    if (GlobalConfig.environment == GlobalConfig.AppEnvironment.DAILY) {
      com.uploader.a.p.a(2, AppKeyProvider.getAppKey2(2));
      uploadZone = 2;
    } else if (GlobalConfig.environment == GlobalConfig.AppEnvironment.PREVIEW) {
      com.uploader.a.p.a(1, AppKeyProvider.getAppKey2(0));
      uploadZone = 1;
    } else {
      com.uploader.a.p.a(0, AppKeyProvider.getAppKey2(0));
      uploadZone = 0;
    }
    com.uploader.b.c_2 ossBucketLocation = new com.uploader.b.c_2(application);
    ossBucketLocation.a(uploadZone);
    com.uploader.b.d ossSecretAndCallback = new com.uploader.b.d();
    com.uploader.a.p.a(new com.uploader.b.a_2(application, ossBucketLocation, ossSecretAndCallback,
      new com.uploader.b.e()));

    // Monitoring is registered on the instance after all of its settings above have been applied.
    MtopMonitorUtil.registerMonitor(mtopInstance);

    if (GlobalConfig.isRegistered()) {
      scheduleDelayedInit(mtopInstance);
    }
  }

  /**
   * Posts DebugToolsRunnable to the main looper with a 2000 ms delay, so it runs on the main
   * thread after execute has returned.
   */
  private void scheduleDelayedInit(Mtop mtopInstance) {
    Handler handler = new Handler(Looper.getMainLooper());
    handler.postDelayed(new DebugToolsRunnable(this, mtopInstance), 2000);
  }

  /**
   * Returns at once unless GlobalConfig.enableTracking is set, a field assigned by
   * TaoLogLaunchTask; then the MTOP_LOG_ENABLE flag in the INIT_CONFIG preferences, false by
   * default, decides whether SDK debug logging is switched on.
   */
  private void enableMtopLogIfNeeded(Context context) {
    if (!GlobalConfig.enableTracking) {
      return;
    }
    SharedPreferences sharedPreferences =
      context.getSharedPreferences("INIT_CONFIG", Context.MODE_PRIVATE);
    boolean enable = sharedPreferences.getBoolean("MTOP_LOG_ENABLE", false);
    if (enable) {
      TBSdkLog.b(false);
      TBSdkLog.a(true);
      TBSdkLog.a(TBSdkLog.LogEnable.DebugEnable);
      anet.channel.o.a_2.a(false);
    }
  }
}
