/*
 * Runs the app's startup screen: once the privacy agreement is granted it starts launch
 * initialisation, optionally shows a splash advertisement, then sends the user to login or the
 * portal screen and finishes. Two flags gate that last step. adHandled is set when the
 * advertisement is skipped or ends, and initDone when launch initialisation has completed.
 * gotoPortal does nothing until both are true, so whichever arrives second triggers navigation.
 * Initialisation progress arrives as sticky LaunchEvent posts on EventBus, handled on the main
 * thread, and a static flag lets a later copy brought to the front close at once.
 */
package com.taobao.alijk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.mtl.appmonitor.model.MeasureValueSet;
import com.briretec.client.crash.CrashReporterInit;
import com.briretec.client.privacy.config.PrivacyManager;
import com.briretec.splash.advertise.SplashManager;
import com.briretec.splash.advertise.SplashPage;
import com.taobao.selvodor.AbiUnsupportedDialog;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.launch.LaunchEvent;
import com.taobao.selvodor.launch.TimeTracker;
import com.taobao.selvodor.launch.LaunchManager;
import com.taobao.alijk.launch.res.LaunchLayoutIds;
import com.taobao.alijk.launch.res.LaunchStringIds;
import com.taobao.alijk.launch.task.SplashConfigTask;
import com.taobao.alijk.stub.PageTracker;
import com.taobao.selvodor.privacy.PrivacyNoticeFactory;
import com.taobao.selvodor.router2.PageRouter;
import com.taobao.selvodor.activity.SplashInterceptResultListener;
import com.taobao.selvodor.activity.SplashPageFinishListener;
import com.taobao.selvodor.session.HomeCache;
import com.taobao.selvodor.utils.Arch64Checker;
import com.taobao.selvodor.utils.MonitorHelper;
import com.taobao.selvodor.utils.TraceHelper;
import com.taobao.diandian.util.LogFacade;
import com.taobao.diandian.util.TaoLog2;
import com.taobao.login4android.Login;
import com.taobao.mobile.dipei.util.AppKeyProvider;
import com.ut.mini.UTAnalytics;

import de.greenrobot.event.EventBus;

/**
 * 闪屏页
 * <p/>
 * 1.等待隐私协议同意后做一些sdk初始化工作
 * 2.跳转到PortalActivity并finish自己
 */
public class SplashActivity extends Activity {
    /**
     * Set when the advertisement step is over, either skipped in showAdvertise or ended through
     * request code 1; it is one of the two conditions gotoPortal waits for.
     */
    public boolean adHandled = false;
    /**
     * Wall-clock start time, in milliseconds, that finish subtracts to report load_time.
     */
    private long launchStartTime;
    private long finishTime;
    /**
     * Static so it outlives this instance: finish sets it and onCreate checks it.
     */
    private static boolean sSplashFinished;
    private boolean initDone = false;//是否初始化完成
    /**
     * Ensures startLaunch runs at most once per activity, even if the privacy callback fires more
     * than once.
     */
    private boolean launchInitiated;
    private SplashPage advertiseView;
    /**
     * Records whether pageAppear succeeded, so onPause calls pageDisAppear only to match a
     * successful appear.
     */
    private boolean pageTracked = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        TraceHelper.getInstance().beginSection("SplashActivity.onCreate");
        TimeTracker.getInstance().middle("init", "splash onCreate");
        launchStartTime = System.currentTimeMillis();
        PageTracker.init();
        PageTracker.trackPage(65199, "Page_Welcome", "load");
        super.onCreate(savedInstanceState);

        // For this package name on devices that Arch64Checker accepts, only the unsupported-ABI
        // dialog is shown and launch never starts; onResume skips tracking under the same test.
        if (TextUtils.equals("com.briretec.manager", getApplicationInfo().packageName) && Arch64Checker.isEligible(this)) {
            AbiUnsupportedDialog dialog = new AbiUnsupportedDialog(this);
            dialog.show();
            return;
        }

        // A splash brought to the front after an earlier one has already finished closes
        // immediately instead of repeating startup.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            if (sSplashFinished) {
                finish();
                return;
            }
        }

        setContentView(LaunchLayoutIds.selvodor_launch_splash);

        // License info is set and the manager reset before agreement is requested; tryStartLaunch
        // is passed as the agreement callback.
        PrivacyManager privacyManager = PrivacyManager.getInstance();
        privacyManager.setLicenseInfo(PrivacyNoticeFactory.buildPrivacyNotice());
        privacyManager.reset();

        privacyManager.requestAgreement(this::tryStartLaunch);
        TraceHelper.getInstance().endSection();
    }

    private void tryStartLaunch() {
        if (!launchInitiated) {
            launchInitiated = true;
            startLaunch();
        }
    }

    private void startLaunch() {
        TraceHelper.getInstance().beginSection("SplashActivity.start");
        Log.d("LaunchManager", "start launch init from splash ...");
        HomeCache.getInstance().publishCachedHomeData();
        // When launch is already ready, no init LaunchEvent is waited for, so initDone is set here
        // and the advertisement step starts directly.
        if (LaunchManager.peekInstance().isReady()) {
            initDone = true;
            showAdvertise();
        } else {
            LaunchManager.peekInstance().attachBaseContext();
            LaunchManager.peekInstance().onCreate();

            // The crash reporter app key comes from the stored value first and falls back to
            // AppKeyProvider when that is empty, which includes when nothing is stored.
            String appkey = getAppKeyFromPrefs();
            if (TextUtils.isEmpty(appkey)) {
                appkey = AppKeyProvider.getAppKey2(0);
            }
            CrashReporterInit.initWithVersion(getApplication(), appkey, GlobalConfig.getChannelId(), GlobalConfig.getClientId());
            // Sticky registration also delivers the latest LaunchEvent posted before this point,
            // so an event posted during initialisation is still received.
            EventBus.getDefault().registerSticky(this);
        }
        TraceHelper.getInstance().endSection();
    }

    /**
     * Returns true when there is no Intent, or when the push-start extra is 0 or absent, since
     * getIntExtra defaults to 0. Any other value makes startPortalActivity finish without opening
     * the portal.
     */
    private boolean isPushStart() {
        if (getIntent() != null) {
            int index = getIntent().getIntExtra(getString(LaunchStringIds.push_start_intent), 0);
            return index == 0;
        }
        return true;
    }

    /**
     * Events with an empty key are ignored. The SplashConfigTask name starts the advertisement
     * step; the key init marks initialisation done and tries gotoPortal, which still waits for
     * adHandled.
     */
    public void onEventMainThread(LaunchEvent event) {
        TaoLog2.debug("SplashActivity", "LaunchEvent:" + event.key);
        if (TextUtils.isEmpty(event.key)) {
            return;
        }

        // A new SplashConfigTask is created only to read its task name for the comparison.
        if (event.key.equals(new SplashConfigTask().taskName)) {
            TraceHelper.getInstance().beginSection("SplashActivity.onEventMainThread.showAdvertise");
            TimeTracker.getInstance().middle("init", "splash finished");
            showAdvertise();
            TraceHelper.getInstance().endSection();
        } else if (event.key.equals("init")) {
            TraceHelper.getInstance().beginSection("SplashActivity.onEventMainThread.gotoPortalActivity");
            TimeTracker.getInstance().middle("init", "async tasks finished");
            initDone = true;
            gotoPortal();
        }
    }

    /**
     * show advertise
     */
    private void showAdvertise() {
        TraceHelper.getInstance().beginSection("SplashActivity.showAdvertise");

        // Logged-out users, and configs without advertiseEnable, skip the advertisement: adHandled
        // is set and navigation is tried at once. Otherwise a SplashPage is shown and its finish
        // listener takes over. fetchAd is called in both cases.
        if (!isLoggedIn()
                || !LaunchManager.peekInstance().getConfig().getProperties().getBoolean("advertiseEnable", false)) {
            TraceHelper.getInstance().endSection();
            adHandled = true;
            gotoPortal();
        } else {
            TaoLog2.debug("SplashActivity", "showAdvertise advertiseEnable");
            advertiseView = new SplashPage(this);
            advertiseView.setFinishListener(new SplashPageFinishListener(this));
            advertiseView.onCreate2();
        }
        SplashManager.getInstance().fetchAd();
    }

    /**
     * go to portal activity
     */
    public final void gotoPortal() {
        TraceHelper.getInstance().beginSection("SplashActivity.gotoPortalActivity");

        // Both flags are required, so the first of the two signals falls through to the else
        // branch and the second one navigates.
        if (adHandled && initDone) {
            try {
                // When logged in with an interceptor configured, navigation is handed to it with a
                // SplashInterceptResultListener, and this method returns without opening the
                // portal itself.
                if (isLoggedIn()) {
                    if (LaunchManager.peekInstance().getConfig().splashListener != null) {
                        TaoLog2.info("SplashActivity", "code=1000_5，已登录，执行打开首页前操作");
                        LaunchManager.peekInstance().getConfig().splashListener.intercept(this, getIntent(), new SplashInterceptResultListener(this));
                        return;
                    }
                } else {
                    // When logged out with mustLogin set, the configured login selection screen
                    // opens (class name from properties, with a default), the launching extras are
                    // carried over and the splash finishes. Otherwise login is started without
                    // forcing and the portal still opens.
                    if (LaunchManager.peekInstance().getConfig().getProperties().getBoolean("mustLogin", false)) {
                        TaoLog2.info("SplashActivity", "code=1000_3，跳转LoginSelectActivity");
                        Intent intent = new Intent();
                        intent.setClassName(getApplicationContext().getPackageName(), LaunchManager.peekInstance().getConfig().getProperties().getString("loginSelectionClassName", "com.taobao.ecoupon.activity.LoginSelectActivity"));
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        if (getIntent() != null && getIntent().getExtras() != null) {
                            intent.putExtras(getIntent().getExtras());
                        }
                        startActivity(intent);
                        finish();
                        TraceHelper.getInstance().endSection();
                        return;
                    }
                    TaoLog2.info("SplashActivity", "code=1000_4，跳转登录");
                    Login.login(false);
                    TraceHelper.getInstance().endSection();
                }
                startPortalActivity();
            } catch (Exception e) {
                LogFacade.error("SplashActivity", "gotoPortalActivity error: " + e.getMessage(), e);
            }
        } else {
            TraceHelper.getInstance().endSection();
        }
    }

    private boolean isLoggedIn() {
        boolean loggedIn = false;
        // A configured splashCallback replaces the default session validity check.
        if (LaunchManager.peekInstance().getConfig().splashCallback != null) {
            loggedIn = LaunchManager.peekInstance().getConfig().splashCallback.check(this);
        } else {
            loggedIn = Login.checkSessionValid();
        }
        TaoLog2.info("SplashActivity", String.format("code=1000_2，%s", loggedIn ? "当前手机已登录" : "当前手机未登录"));
        return loggedIn;
    }

    private void startPortalActivity() {
        TraceHelper.getInstance().beginSection("SplashActivity.startPortalActivity");

        // A non-push start only finishes. For a VIEW intent with a url query parameter, the portal
        // starts without the original extras and the url is then opened through PageRouter.
        // Otherwise the extras are copied onto the portal Intent; CLEAR_TOP is set in both cases.
        if (isPushStart()) {
            String url = null;

            if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
                Uri uri = getIntent().getData();
                if (uri != null) {
                    url = uri.getQueryParameter("url");
                }
            }
            Intent intent = new Intent();
            intent.setClassName(getApplicationContext().getPackageName(), LaunchManager.peekInstance().getConfig().getProperties().getString("portalClassName", "com.taobao.alijk.activity.PortalActivity"));
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            if (!TextUtils.isEmpty(url)) {
                startActivity(intent);
                PageRouter.openPage(this, url, false);
            } else {
                if (getIntent().getExtras() != null) {
                    intent.putExtras(getIntent().getExtras());
                }
                startActivity(intent);
            }
        }
        // Runs on every path here, including non-push starts, so the load time is always recorded
        // by finish.
        finish();
        TraceHelper.getInstance().endSection();
    }

    @Override
    protected void onResume() {
        TraceHelper.getInstance().beginSection("SplashActivity.onResume");
        super.onResume();

        if (TextUtils.equals("com.briretec.manager", getApplicationInfo().packageName) && Arch64Checker.isEligible(this)) {
            return;
        }
        if (GlobalConfig.enableLogging) {
            try {
                UTAnalytics.getInstance().getDefaultTracker().pageAppear(this, getPageName());
                pageTracked = true;
            } catch (Exception e) {
                e.printStackTrace();
                pageTracked = false;
            }
        }
        TraceHelper.getInstance().endSection();
    }

    @Override
    protected void onPause() {
        TraceHelper.getInstance().beginSection("SplashActivity.onPause");
        super.onPause();
        if (GlobalConfig.enableLogging && pageTracked) {
            try {
                UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        TraceHelper.getInstance().endSection();
    }

    private String getPageName() {
        return "Page_Selvodor_Splash";
    }

    @Override
    protected void onDestroy() {
        TraceHelper.getInstance().beginSection("SplashActivity.onDestroy");
        // Stops the advertisement countdown so it cannot act after this activity is gone.
        if (advertiseView != null) {
            advertiseView.cancelCountDown();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        TraceHelper.getInstance().endSection();
    }

    /**
     * Every exit path goes through here: the time since onCreate is committed as load_time, the
     * transition animation is turned off, and sSplashFinished is set for later instances.
     */
    @Override
    public void finish() {
        TimeTracker.getInstance().end("init");
        finishTime = System.currentTimeMillis();
        final long loadTime = finishTime - launchStartTime;
        String pageName = "Page_Splash";
        MeasureValueSet monitorMeasure = MeasureValueSet.create().setValue("load_time", loadTime);
        MonitorHelper.getInstance().commitStat(pageName, "time", null, monitorMeasure);
        overridePendingTransition(0, 0);
        sSplashFinished = true;
        super.finish();
    }

    /**
     * Returns an empty string when no app key is stored.
     */
    private String getAppKeyFromPrefs() {
        return getSharedPreferences("guide.preferences", Context.MODE_PRIVATE).getString("crash_reporter_appkey", "");
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 ends the advertisement step. If an advertisement page exists it is torn
        // down through its onDestroy; otherwise navigation is tried directly.
        if (requestCode == 1) {
            adHandled = true;
            if (advertiseView != null) {
                advertiseView.onDestroy();
            } else {
                gotoPortal();
            }
        }
    }

    /**
     * Hook with the argument shape of the splashListener call in gotoPortal: it takes the context
     * and the launching Intent and reports a boolean through the callback.
     */
    public interface SplashLaunchInterceptor {
        void intercept(Context context, Intent intent, SplashInterceptCallback callback);

        public interface SplashInterceptCallback {
            void onResult(boolean result);
        }
    }

    /**
     * Login test with the same shape as the splashCallback check that isLoggedIn uses.
     */
    public interface SplashLoginChecker {
        boolean check(Context context);
    }
}
