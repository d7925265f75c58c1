/*
 * Boots the app through Tinker's ApplicationLike, running setup across the two lifecycle
 * callbacks. onBaseContextAttached fills three service registries, configures a LaunchManager task
 * graph and, on 64-bit devices, points Flutter at a patched libapp.so. onCreate then starts the
 * base SDKs, WebView data directories, crash reporting, APM, the mobile platform framework, login
 * broadcasts and Tinker upgrades. Most privacy-sensitive steps are gated by
 * isAlreadyAgreePrivacyPolicy, whose result is cached in a field so both callbacks get the same
 * answer within one process. The initFrameword flag carries a decision from attach to create, and
 * initPlugin is the hook FlutterBoostManager calls to register channels on an engine.
 */
package com.taobao.mobile.dipei;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.wireless.security.open.SecException;
import com.alibaba.wireless.security.open.SecurityGuardManager;
import com.briretec.client.FlutterEventRegistry;
import com.briretec.client.LogDelegate;
import com.briretec.client.LaunchCallback;
import com.briretec.client.LoginChecker;
import com.briretec.client.TopEnvProvider;
import com.briretec.client.StringConfigProvider;
import com.briretec.client.IntentRouter;
import com.briretec.client.UtTracker;
import com.briretec.client.UserInfoProvider;
import com.briretec.client.PushBootstrap;
import com.briretec.client.AHRemoteConfig;
import com.briretec.client.AHRouterProvider;
import com.briretec.client.AHMtopProvider;
import com.briretec.client.AHUTProvider;
import com.briretec.client.AHUserInfoProvider;
import com.briretec.client.BaseCore;
import com.briretec.client.config.AHProviderContainer;
import com.briretec.client.config.provider.IRemoteConfigProvider;
import com.briretec.client.config.provider.IRouterProvider;
import com.briretec.client.config.provider.IUserInfoProvider;
import com.briretec.client.config.provider.IMtopProvider;
import com.briretec.client.config.provider.IUTProvider;
import com.briretec.client.apm.ApmInitializer;
import com.briretec.client.app.AppContext;
import com.briretec.client.crash.CrashReporterInit;
import com.briretec.client.appinfo.AppInfo2;
import com.briretec.client.livebase.chat.FrameCallback;
import com.briretec.client.monitor.OlympicInitializer;
import com.briretec.client.privacy.config.PrivacyManager;
import com.briretec.client.privacy.config.PrivacyNotice;
import com.briretec.client.process.ProcessUtils;
import com.briretec.client.service.ServiceRegistry;
import com.briretec.client.service.spi.ApiDataProvider;
import com.briretec.client.service.spi.AppInfoService;
import com.briretec.client.service.spi.ConfigFlag;
import com.briretec.client.service.spi.EventBridge;
import com.briretec.client.service.spi.NavigationService;
import com.briretec.client.service.spi.TrackService;
import com.briretec.client.service.spi.ValueLookup;
import com.briretec.client.solid.SoZipService;
import com.briretec.client.solid.SolidLoader;
import com.briretec.client.videoplay.community.factory.CommunityViewFactory;
import com.briretec.client.videoplay.community.factory.ViewFactory;
import com.briretec.consult.ConsultSdk;
import com.briretec.live.streamer.StreamerDelegate;
import com.briretec.location.manager.LocationParams;
import com.selvodor.log.UploadTrigger;
import com.taobao.accs.client.GlobalClientInfo;
import com.taobao.accs.utl.ForeBackManager;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.LibraryInitializer;
import com.taobao.alijk.dr.flutter.ChannelRegistrar;
import com.taobao.selvodor.fragment.MyQrScanFragment;
import com.taobao.selvodor.FlutterBoostManager;
import com.taobao.selvodor.launch.LaunchConfig;
import com.taobao.selvodor.launch.TimeTracker;
import com.taobao.selvodor.launch.LaunchManager;
import com.taobao.selvodor.utils.Arch64Checker;
import com.taobao.selvodor.utils.DeviceTypeProvider;
import com.taobao.selvodor.utils.TraceHelper;
import com.taobao.diandian.util.TaoLog;
import com.taobao.mobile.dipei.login.LoginManager;
import com.taobao.mobile.dipei.util.AppKeyProvider;
import com.taobao.mobile.task.AionRouteInitTask;
import com.taobao.mobile.task.DXInitTask;
import com.taobao.mobile.task.MediaBaseInitTask;
import com.taobao.mobile.task.UCParamTask;
import com.taobao.monitor.impl.data.newvisible.PageData;
import com.tencent.tinker.entry.ApplicationLike;
import com.tencent.tinker.loader.shareutil.ShareIntentUtil;
import com.uc.platform.base.MobilePlatform;
import com.uc.tinker.upgrade.TinkerManager;
import com.uc.tinker.upgrade.UpgradeConfig;

import io.flutter.embedding.engine.FlutterEngine;

import java.util.HashMap;
import java.util.Map;

import lombok.SneakyThrows;

public class DianApplicationLike extends ApplicationLike implements FlutterBoostManager.PluginInitializer {
    public static final String ABI = "arm64-v8a";
    private static final String TAG = "DianApplicationLike";
    /**
     * Key that setAppkey writes in the "guide.preferences" file, the same file name handed to
     * PrivacyNotice.
     */
    private static final String CRASH_REPORTER_APPKEY = "crash_reporter_appkey";
    private Application application;
    /**
     * Kept from the constructor so onBaseContextAttached can read Tinker's load return code after
     * the base context is attached.
     */
    private Intent loadResultIntent;
    /**
     * Null until isAlreadyAgreePrivacyPolicy first runs; after that it holds the cached answer for
     * the rest of the process.
     */
    private Boolean isAgreePrivacyPolicy;
    /**
     * Set to true in onBaseContextAttached only when the privacy check is false. onCreate calls
     * initFrameword() only when the check is true and this flag is still false. The check is
     * cached, so within one process this comes down to: initFrameword() runs exactly when the
     * check is true.
     */
    boolean initFrameword = false;

    /**
     * Passes every Tinker argument to the superclass and keeps the application and result intent
     * for later callbacks.
     */
    public DianApplicationLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
        loadResultIntent = tinkerResultIntent;
        this.application = application;
    }

    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        TraceHelper.getInstance().beginSection("DianApplicationLike.onBaseContextAttached");
        //隐私合规提示
        PrivacyManager.getInstance().showNotice(application,
                new PrivacyNotice("guide.preferences", "policy_20200820"));
        //跨bundle service调用注册
        ConsultSdk.registerComponent(ConfigFlag.class, new LoginChecker());
        // These registrations all finish before the LaunchManager is configured below.
        ConsultSdk.registerComponent(ValueLookup.class, new StringConfigProvider());
        TaoLog.setLoggable(new LogDelegate());
        ConsultSdk.registerComponent(TrackService.class, new UtTracker());
        ConsultSdk.registerComponent(NavigationService.class, new IntentRouter());
        ConsultSdk.registerComponent(ApiDataProvider.class, new TopEnvProvider());
        ConsultSdk.registerComponent(AppInfoService.class, new UserInfoProvider());
        ConsultSdk.registerComponent(EventBridge.class, new FlutterEventRegistry());
        // A second registry, also keyed by interface class, with its own set of providers.
        AHProviderContainer.getInstance().register(IRouterProvider.class, new AHRouterProvider());
        AHProviderContainer.getInstance().register(IRemoteConfigProvider.class, new AHRemoteConfig());
        AHProviderContainer.getInstance().register(IUserInfoProvider.class, new AHUserInfoProvider());
        AHProviderContainer.getInstance().register(IMtopProvider.class, new AHMtopProvider());
        AHProviderContainer.getInstance().register(IUTProvider.class, new AHUTProvider());
        // A third registry, ServiceRegistry, is filled the same way.
        ServiceRegistry.getInstance().register(UploadTrigger.class, new LaunchCallback());
        ServiceRegistry.getInstance().register(FrameCallback.class, new StreamerDelegate());
        ServiceRegistry.getInstance().register(ViewFactory.class, new CommunityViewFactory());
        TimeTracker.getInstance().start("init");
        // Tasks are named, and dependencies refer to those names as strings, so renaming a task
        // means updating every addDependency that uses it. FlutterBoostManager waits for
        // ZipSoPrepareTask and ConsultSdkInit waits for DXInitTask. DXInitTask, AionRouteInitTask,
        // liveInit, UCParamTask and CPUFrameworkReport all depend on "MtopLaunchTask".
        LaunchManager launchManager = LaunchManager.getInstance(application)
                .setConfig(new LaunchConfig.LaunchConfigBuilder(application)
                        .setSplashListener(new SplashEntryHandler())
                        .setWindVaneListener(new PluginRegisterTask(this))
                        .addTask(new DianApplicationLike$9(this, "ZipSoPrepareTask", 1))
                        .addTask(new DianApplicationLike$11(this, "FlutterBoostManager", 1)
                                .addDependency("ZipSoPrepareTask"))
                        .addTask(new DianApplicationLike$8(this, "agooSta", 1))
                        .addTask(new DXInitTask("DXInitTask", 2)
                                .addDependency("MtopLaunchTask"))
                        .addTask(new AionRouteInitTask("AionRouteInitTask", 2)
                                .addDependency("MtopLaunchTask"))
                        .addTask(new DianApplicationLike$12(this, "ConsultSdkInit", 2)
                                .addDependency("DXInitTask"))
                        .addTask(new MediaBaseInitTask("liveInit", 2)
                                .addDependency("MtopLaunchTask"))
                        .addTask(new DianApplicationLike$7(this, "ActionBarLaunchTask", 2))
                        .addTask(new DianApplicationLike$6(this, "JKStaConfigTask", 2))
                        .addTask(new DianApplicationLike$5(this, "AHIMLoginTask", 3))
                        .addTask(new DianApplicationLike$4(this, "AHShareInit", 2))
                        .addTask(new DianApplicationLike$3(this, "groupPrivacyCenter", 2))
                        .addTask(new DianApplicationLike$2(this, "CrashReporterInitTask", 2))
                        .addTask(new UCParamTask("UCParamTask", 2)
                                .addDependency("MtopLaunchTask"))
                        .addTask(new DianApplicationLike$13(this, "CPUFrameworkReport", 2)
                                .addDependency("MtopLaunchTask"))
                        .addTask(new DianApplicationLike$1(this, "PayInitTask", 2))
                        .build());
        // The configured task graph is only attached when the privacy check passes; otherwise the
        // flag records that initFrameword() should not run in onCreate.
        if (isAlreadyAgreePrivacyPolicy(application)) {
            launchManager.attachBaseContext();
        } else {
            this.initFrameword = true;
        }

        // onCreate's package check reads GlobalConfig.getApplication(), so the application must be
        // stored here, before onCreate runs.
        GlobalConfig.setApplication(application);
        GlobalConfig.setRegistered(false);
        // 8 表示64位
        if ("64".equals(GlobalConfig.getAbiBits()) && DeviceTypeProvider.getBitness(application) == 8) {
            // Installs the arm64 native libraries and maps libapp.so inside the patch to the
            // directory SoZipService unzips it into.
            TinkerManager.installNativeLibraryABIWithoutTinkerInstalled(this, "arm64-v8a");
            TinkerManager.setPatchPath("lib/" + ABI + "/libapp.so", SoZipService.getUnzipDir(application, "libapp.so"));
            try {
                // The Flutter library override is set only when the return code read from Tinker's
                // load result intent is 0. Any exception is printed and the override is left
                // unset, so startup goes on.
                int error = ShareIntentUtil.getIntentReturnCode(loadResultIntent);
                if (error == 0) {
                    String libPath = TinkerManager.getLibraryPath(this, "arm64-v8a", "libapp.so");
                    // Makes Flutter load the libapp.so path that Tinker reports for this ABI.
                    FlutterEnvManager.getInstance().setLibPathOverride(libPath);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        TraceHelper.getInstance().endSection();
    }

    @SneakyThrows
    @Override
    public void onCreate() {
        TraceHelper.getInstance().beginSection("DianApplicationLike.onCreate");
        super.onCreate();
        if (GlobalConfig.getApplication() != null
                && TextUtils.equals("com.briretec.manager", GlobalConfig.getApplication().getApplicationInfo().packageName)) {
            boolean eligible = Arch64Checker.isEligible(GlobalConfig.getApplication());
            // In the com.briretec.manager package, onCreate stops here when Arch64Checker reports
            // the device as eligible, and none of the initialization below runs.
            if (eligible) return;
        }
        // Unless onCreate has already returned early, these base initializations run in every
        // process, whatever the privacy state.
        PushBootstrap.init(application);
        BaseCore.init(application);
        com.taobao.android.task.TaskEnv.init(this.application);
        OlympicInitializer.init(application);
        com.uc.prefs.PreferenceHelper.init(application);
        AppContext.getInstance().init(application);
        LibraryInitializer.init(application);
        AppInfo2.getInstance().init(application);
        // WebView.setDataDirectorySuffix exists from API 28. Every process except
        // "com.mellazo.user" gets its own WebView data directory, named after the process.
        if (Build.VERSION.SDK_INT >= 28) {
            String processName = ProcessUtils.getProcessName(application);
            if (!"com.mellazo.user".equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }


        // The same cached privacy answer gates crash reporting, the LaunchManager create step, APM
        // and the framework. setAppkey stores the key before CrashReporterInit uses it.
        if (isAlreadyAgreePrivacyPolicy(application)) {
            String appKey = AppKeyProvider.getAppKey2(0); //获取全局appkey
            // Any environment other than ONLINE swaps the key from AppKeyProvider for this fixed
            // literal.
            if (GlobalConfig.environment != GlobalConfig.AppEnvironment.ONLINE) {
                appKey = "YOUR_APP_KEY";
            }
            setAppkey(application, appKey);

            CrashReporterInit.initWithVersion(application, appKey, GlobalConfig.getUserAgent(), GlobalConfig.getClientId());
            // peekInstance is expected to return the LaunchManager configured in
            // onBaseContextAttached.
            LaunchManager.peekInstance().onCreate();
            initApm(application, appKey);
            if (!initFrameword) {
                initFrameword();
            }
        } else {
            // When the check fails, no SDK gets a key, but the preference is still written so the
            // stored value matches the current environment.
            if (GlobalConfig.environment != GlobalConfig.AppEnvironment.ONLINE) {
                setAppkey(application, "YOUR_APP_KEY");
            } else {
                setAppkey(application, "");
            }
        }
        // The login, logout and doctor-ID-change receiver is registered only in the main process;
        // other processes receive none of these local broadcasts.
        if (ProcessUtils.isMainProcess(application)) {
            IntentFilter filters = new IntentFilter();
            filters.addAction("com.taobao.selvodor.login");
            filters.addAction("com.taobao.selvodor.logout");
            filters.addAction("com.briretec.manager.DOCTOR_ID_CHANGE");
            LocalBroadcastManager.getInstance(application).registerReceiver(new LoginStateReceiver(this), filters);
        }
        // Runs in every process, outside both the privacy gate and the main-process check.
        LoginManager.setQrScanFragment(MyQrScanFragment.class);
        // Tinker upgrades start only when the privacy check passes, except for OnePlus devices on
        // API 28. For example, OnePlus on API 29 passes, while OnePlus on API 28 fails both sides
        // of the OR and is skipped. The brand comes from the security SDK's Build replacement
        // rather than android.os.Build.
        if (isAlreadyAgreePrivacyPolicy(application)
                && (!TextUtils.equals(com.alibaba.wireless.security.aopsdk.replace.android.os.Build.getBRAND(), "OnePlus")
                || Build.VERSION.SDK_INT != 28)) {
            TinkerManager.init(this, new UpgradeConfig.Builder()
                    .setVersion(GlobalConfig.getClientId())
                    .setTinkerId("alihrelease")
                    .build());
        }
        // SolidLoader is started only in the main process and is the last step before the trace
        // section closes.
        if (ProcessUtils.isMainProcess(application)) {
            SolidLoader.init(application);
        }
        TraceHelper.getInstance().endSection();
    }

    /**
     * Builds the MobilePlatform with stat, APK-info and security-guard services, then sets up
     * ACCS, foreground/background tracking and location parameters. SecurityGuardManager is
     * initialized before its service is attached to the builder. A SecException is only printed,
     * and the platform is still built and initialized.
     */
    final void initFrameword() {
        MobilePlatform.Builder mPlatformBuilder = new MobilePlatform.Builder(application);
        mPlatformBuilder.statService(new StatServiceImpl(this));
        mPlatformBuilder.apkInfoService(new ApkInfoServiceImpl(this));
        try {
            SecurityGuardManager.getInitializer().initialize(application);
        } catch (SecException e) {
            e.printStackTrace();
        }
        mPlatformBuilder.securityGuardService(new SecurityGuardServiceImpl(this));
        MobilePlatform.init(mPlatformBuilder.build());
        // Stores the application in a static field of ACCS's GlobalClientInfo, which other code
        // reads from.
        GlobalClientInfo.mContext = application;
        ForeBackManager.getManager().initialize(application);
        // Fixed parameters (package name, event name and SPM) handed to LocationParams for the
        // map-open event.
        Map<String, Object> params = new HashMap<>();
        params.put("package", getApplication().getPackageName());
        params.put("evct", "openMap");
        params.put("spm", "a2ox2.open_map.0.0");
        LocationParams.getInstance().setParams(params);
    }

    @Override
    public void initPlugin(FlutterEngine engine) {
        com.briretec.flutter.FlutterBootstrap.initialize(engine);
        ChannelRegistrar.registerAll(engine);
    }
    /**
     * Computed once and cached. It returns true in any non-main process, and in the main process
     * it returns true when PrivacyManager.isAgreed() returns false. The debug log prints on every
     * call, including cached ones.
     */
    private boolean isAlreadyAgreePrivacyPolicy(Context context) {
        if (isAgreePrivacyPolicy == null) {
            isAgreePrivacyPolicy =
                    !ProcessUtils.isMainProcess(context) || !PrivacyManager.isAgreed();
        }
        Log.d("LaunchManager", "isAgreePrivacyPolicy="+isAgreePrivacyPolicy);
        return isAgreePrivacyPolicy;
    }
    /**
     * Mode 0 is Context.MODE_PRIVATE. apply() writes asynchronously, so a reader in another
     * process may briefly see the old value.
     */
    private void setAppkey(Context context, String appkey) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("guide.preferences", 0);
        sharedPreferences.edit().putString(CRASH_REPORTER_APPKEY, appkey).apply();
    }
    /**
     * Sets a per-page visible-percent value for APM. Splash, login and the Flutter container use
     * 0.0, while portal and home pages use 0.5 to 0.6. It then builds the APM initializer with the
     * same app key used for crash reporting.
     */
    private void initApm(Application application, String appKey) {
        PageData.setPageVisiblePercent("com.taobao.alijk.activity.SplashActivity", 0.0f);
        PageData.setPageVisiblePercent("com.taobao.ecoupon.activity.PortalActivity", 0.55f);
        PageData.setPageVisiblePercent("com.taobao.selvodor.activity.NurseWebActivity", 0.55f);
        PageData.setPageVisiblePercent("com.taobao.ecoupon.activity.LoginSelectActivity", 0.0f);
        PageData.setPageVisiblePercent("com.ali.user.mobile.login.ui.UserLoginActivity", 0.0f);
        PageData.setPageVisiblePercent("com.taobao.selvodor.container.FlutterContainerActivity", 0.0f);
        PageData.setPageVisiblePercent("com.taobao.ecoupon.fragment.HomeRevisitPatientFragment", 0.6f);
        PageData.setPageVisiblePercent("com.briretec.consult.activity.DoctorConsultChatActivity", 0.6f);
        PageData.setPageVisiblePercent("com.taobao.alijk.activity.AllQuickConsullOrderActivity", 0.5f);
        PageData.setPageVisiblePercent("com.taobao.ecoupon.fragment.HomeNewFragment", 0.6f);
        PageData.setPageVisiblePercent("com.taobao.ecoupon.fragment.ProfileDXContainerFragment", 0.6f);
        PageData.setPageVisiblePercent("com.taobao.selvodor.fragment.MyQrCodeFragment", 0.6f);
        PageData.setPageVisiblePercent("com.taobao.ecoupon.fragment.HomeConvListFragment", 0.6F);
        PageData.setPageVisiblePercent("com.taobao.ecoupon.fragment.HomeRevisitPatientFragment", 0.6F);
        com.taobao.monitor.impl.common.d.k = true;
        // The splash activity is blacklisted, and five login, portal, webview and consult
        // activities are whitelisted; the TTID is the global user agent.
        ApmInitializer.Builder apmBuilder = new ApmInitializer.Builder(application, appKey).setTtid(GlobalConfig.getUserAgent())
                .setBlackList("com.taobao.alijk.activity.SplashActivity")
                .setWhiteList("com.taobao.ecoupon.activity.LoginSelectActivity")
                .setWhiteList("com.ali.user.mobile.login.ui.UserLoginActivity")
                .setWhiteList("com.taobao.ecoupon.activity.PortalActivity")
                .setWhiteList("com.taobao.ecoupon.activity.EnterWebviewActivity")
                .setWhiteList("com.briretec.consult.activity.DoctorConsultChatActivity");
        apmBuilder.build();
        OlympicInitializer.start(application);
    }
}
