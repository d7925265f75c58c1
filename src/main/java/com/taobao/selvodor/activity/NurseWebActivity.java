/*
 * Acts as the nurse home container, attaching either a browser fragment or an enter fragment
 * according to the "workbench_mode" extra. onCreate registers local login broadcasts, push,
 * network-state, app-background and activity-stack listeners, starts the risk-check service and
 * the countdown task, and records push-notification status. onDestroy removes those registrations
 * and stops the service. UserBusiness replies arrive in onSuccess, where code 48 saves the login
 * time. The back key must be pressed twice within 2000 ms to finish. The Flutter bridge is
 * initialised on the first resume.
 */
package com.taobao.selvodor.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.briretec.client.activitystack.ActivityStack;
import com.briretec.client.track.UserTrack;
import com.briretec.client.monitor.AHMLog;
import com.briretec.client.monitor.AHMonitor;
import com.briretec.client.uitils.MessageUtils;
import com.briretec.client.webview.callback.WebViewCallback;
import com.briretec.flutter.FlutterBootstrap;
import com.briretec.location.manager.ContinueLocationManager;
import com.briretec.manager.portal.PortalManager;
import com.briretec.nr.portal.R;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.alijk.common.CountDownTask;
import com.taobao.selvodor.eventBus.NotifyViewEvent;
import com.taobao.selvodor.fragment.NurseBrowserFragment;
import com.taobao.selvodor.fragment.NurseEnterFragment;
import com.taobao.selvodor.nurse.CheckRisksService;
import com.taobao.selvodor.nurse.NurseMonitor;
import com.taobao.selvodor.nurse.RecordWindowManager;
import com.taobao.selvodor.push.PushNotificationHelper;
import com.taobao.selvodor.push.agoo.AgooPushListener;
import com.taobao.selvodor.session.DoctorPrefs;
import com.taobao.selvodor.session.HomeCache;
import com.taobao.alijk.track.PageTrackState;
import com.taobao.alijk.stub.PageTracker;
import com.taobao.selvodor.util.network.NetStateChangeReceiver;
import com.taobao.selvodor.utils.NotificationSettingUtil;
import com.taobao.selvodor.utils.TraceHelper;
import com.taobao.selvodor.webview.BrowserActivity;
import com.taobao.ecoupon.business.HomePatientServiceBusiness;
import com.taobao.ecoupon.business.UserBusiness;
import com.taobao.ecoupon.business.out.HomePageOutData;
import com.taobao.ecoupon.business.out.ReportLoginStatusOutData;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;
import com.taobao.diandian.util.LogFacade;
import com.taobao.diandian.util.StringUtils2;
import com.taobao.diandian.util.TaoLog2;
import com.taobao.mobile.dipei.login.LoginHelper;
import com.taobao.monitor.impl.dispatch.ListenerRegistry;
import com.taobao.monitor.impl.dispatch.IntLongDispatcher;
import com.taobao.monitor.impl.dispatch.Listenable;
import com.uc.alijkwebview.taobao.webview.BrowserFragment;
import com.ut.mini.UTAnalytics;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

import de.greenrobot.event.EventBus;
import mtopsdk.mtop.domain.MtopResponse;

@Route(path = "/nr/webHome")
public class NurseWebActivity extends BrowserActivity implements RequestListener,
        IntLongDispatcher.IntLongListener {
    public final String logTag = "NurseWebActivity";

    /**
     * Obtained lazily from the browser fragment on the first onResume, then kept.
     */
    private WVUCWebView webView;
    protected Fragment enterFragment;
    ViewGroup errorLayout;
    ViewGroup fragmentContainer;

    private AppForegroundListener foregroundListener;
    private TextView errorRetryButton;
    TextView errorSubtitleView;
    private TextView errorTitleView;

    UserBusiness userBusiness;
    public LoginHelper loginManager;
    private Listenable appForegroundDispatcher;
    /**
     * Per-instance guard so FlutterBootstrap.initFlutterBridge runs at most once for this
     * activity.
     */
    private boolean flutterInited = false;

    /**
     * Static, so it is shared by all instances. The first back press sets it, and a second press
     * while it is still true finishes the activity.
     */
    static Boolean exitPending = false;


    /**
     * These callbacks are built at field initialisation with this activity passed in; onCreate
     * registers them and onDestroy removes them.
     */
    BroadcastReceiver loginStatusReceiver =  new LoginStateReceiver(this);
    WebViewCallback webViewCallback = new WebViewErrorCallback(this);
    private NetStateChangeReceiver.NetStateListener netStateListener = new NetStateCallback(this);

    private AgooPushListener pushListener = new PushMessageListener(this);

    /**
     * Called by the dispatcher registered in onCreate; code 0 triggers a login-status check, whose
     * reply comes back to onSuccess. The null check covers calls made before userBusiness exists.
     */
    @Override
    public void onValue(int code, long extra) {
        if (code == 0 && userBusiness != null) {
            userBusiness.checkLoginStatus();
        }
        LogFacade.info(logTag, "ApplicationBackgroundChangedDispatcher=" + code);
    }


    /**
     * Launches the login activity in this package by class name, with FLAG_ACTIVITY_CLEAR_TASK
     * set.
     */
    final void gotoLoginPage() {
        TaoLog2.info(logTag ,"code=1000_34，gotoLoginPage()");
        Intent intent = new Intent();
        intent.setClassName(this.getPackageName(), "com.taobao.ecoupon.activity.LoginSelectActivity");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
    /**
     * Order matters here: loginManager must exist before showNotificationSettings reads its user
     * id. userBusiness must exist before this activity joins the dispatcher, because onValue uses
     * it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        TraceHelper.getInstance().beginSection("NurseWebActivity.onCreate");
        super.onCreate(savedInstanceState);
        if (null == loginManager) {
            loginManager = new LoginHelper(new MessageHandlerCallback());
        }
        PageTracker.trackPage(65199, "Page_Welcome", "load");
        PageTracker.trackPage(65199, "Page_Home", "load");
        UTAnalytics.getInstance().getDefaultTracker().skipPage(this);

        GlobalConfig.currentActivity = this;

        IntentFilter filter = new IntentFilter("com.taobao.selvodor.logout");
        filter.addAction("com.taobao.selvodor.unregister.success");
        filter.addAction("com.taobao.selvodor.login");
        // Registered on the application context's LocalBroadcastManager; onDestroy must unregister
        // from that same instance.
        LocalBroadcastManager.getInstance(GlobalConfig.getApplication().getApplicationContext()).registerReceiver(loginStatusReceiver, filter);

        PageTracker.init();

        userBusiness = new UserBusiness();
        userBusiness.setRemoteBusinessRequestListener(this);

        Intent intent = getIntent();
        if (intent != null) {
            intent.getStringExtra("PortalActivity.tab");
            PortalManager.getInstance().tryToJumpPendingIntent(intent, this, getPageContainer());
        }
        // The "requestHome" extra triggers a home-page request, whose result may finish this
        // activity through onHomePageLoaded.
        if (getIntent() != null && getIntent().getBooleanExtra("requestHome", false)) {
            requestHomePage();
        }

        loginManager.setLoginProcessing(true);
        PushNotificationHelper.addAgooPushListener(pushListener);
        NetStateChangeReceiver.registerNetworkReceiver(GlobalConfig.getApplication());
        NetStateChangeReceiver.addListener(netStateListener);

        // The looked-up dispatcher is kept in a field so that onDestroy can remove this listener
        // again.
        appForegroundDispatcher = ListenerRegistry.find("APPLICATION_BACKGROUND_CHANGED_DISPATCHER");
        appForegroundDispatcher.addListener(this);
        CountDownTask.register();
        startDataSync();
        showNotificationSettings();

        foregroundListener = new AppForegroundListener();
        ActivityStack.getInstance().addListener(foregroundListener);

        initErrorViews();

        RecordWindowManager.getInstance().init();

        TraceHelper.getInstance().endSection();
    }

    /**
     * Supplies the layout that initErrorViews and initFragment look up views in.
     */
    @Override
    protected int getLayoutResId() {
        return R.layout.selvodor_nurse_web_activity_layout;
    }

    /**
     * Fetches the error views inside the error layout, sets the title text, and attaches a reload
     * listener to the retry button.
     */
    private void initErrorViews() {
        errorLayout = (ViewGroup) findViewById(R.id.page_error_layout);
        fragmentContainer = (ViewGroup) findViewById(R.id.fragment_container);

        errorTitleView = errorLayout.findViewById(R.id.selvodor_error_title);
        errorTitleView.setText("页面加载失败");
        errorSubtitleView = errorLayout.findViewById(R.id.selvodor_error_subtitle);
        errorRetryButton = errorLayout.findViewById(R.id.selvodor_error_try_btn);
        errorRetryButton.setOnClickListener(new ReloadClickListener(this));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ContinueLocationManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    private void requestHomePage() {
        // A new business object is made for each request and passed to its callback along with
        // this activity.
        HomePatientServiceBusiness homePatientServiceBusiness = new HomePatientServiceBusiness();
        homePatientServiceBusiness.setRemoteBusinessRequestListener(new HomePatientServiceCallback(this, homePatientServiceBusiness));
        homePatientServiceBusiness.getHomePage();
    }

    /**
     * Reports whether notifications are enabled as "1" or "0", then shows the notification dialog.
     * Example: enabled gives spm "a2ox2.push_info.1.push_status" and spmc "1".
     */
    private void showNotificationSettings() {
        NotificationSettingUtil notificationSettingUtil = new NotificationSettingUtil(this);
        String doctorId = DoctorPrefs.getInstance().getDoctorId();
        boolean isOpen = notificationSettingUtil.checkNotification();
        String open = "0";
        if (true == isOpen) {
            open = "1";
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("docId", doctorId);
        params.put("uId", loginManager.getUserId());
        params.put("ev_ct", "");
        params.put("spm-cnt", "a2ox2.push_info." + open + ".push_status");
        params.put("spm", "a2ox2.push_info." + open + ".push_status");
        params.put("spma", "a2ox2");
        params.put("spmb", "push_info");
        params.put("spmc", open);
        params.put("spmd", "push_status");
        params.put("logkey", "push_status");
        UserTrack.trackCustomEventDefault("push_info", "push_status", open, "", params);

        notificationSettingUtil.showNotificationDialog();
    }

    /**
     * Logs out first, then opens the login page, then clears cached home data.
     */
    final void logout() {
        loginManager.logout((Context)null);
        gotoLoginPage();
        HomeCache.getInstance().clearHomeData();
    }

    private void startDataSync(){
        CheckRisksService.getInstance().start();
    }

    @Override
    protected void onResume() {
        TraceHelper.getInstance().beginSection("NurseWebActivity.onResume");
        super.onResume();
        // The WebView is fetched once and its text zoom is fixed at 100 percent.
        if (webView == null) {
            webView = getBrowserFragment().ensureWebView();
            if (webView != null && webView.getSettings() != null) {
                webView.getSettings().setTextZoom(100);
            }
        }

        // Tracking state is reset to the home page on every resume.
        PageTrackState.fromPage = "";
        PageTrackState.fromSpm = "";
        PageTrackState.currentPageName = "Page_Home";
        PageTrackState.currentPage = "Page_Home";
        PageTrackState.pageSpm = "";
        PageTrackState.fromPageName = "";

        initFlutter();
        TraceHelper.getInstance().endSection();
    }

    @Override
    public void onPause() {
        super.onPause();
        UserTrack.leavePage(this);
    }

    /**
     * Runs on every onResume, but the flag keeps the bridge from being initialised more than once.
     */
    private void initFlutter(){
        if (!flutterInited) {
            flutterInited = true;
            FlutterBootstrap.initFlutterBridge();
        }
    }

    @Override
    public void onNewIntent(Intent newIntent) {
        super.onNewIntent(newIntent);
        // Intents delivered to this running instance get the same pending-jump handling as the
        // launch Intent in onCreate.
        PortalManager.getInstance().tryToJumpPendingIntent(newIntent, this, getPageContainer());
    }


    @Override
    protected void initFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        browserFragment = createBrowserFragment();
        browserFragment.setArguments(getIntent().getExtras());
        browserFragment.setPageListener(webViewCallback);
        String workMode = getWorkbenchMode();
        LogFacade.warn(logTag, "addFragment: " + workMode);
        if ("WORK_MODE".equals(workMode)) {
            transaction.replace(R.id.fragment_container, browserFragment);
        } else {
            enterFragment = new NurseEnterFragment();
            enterFragment.setArguments(getIntent().getExtras());
            transaction.replace(R.id.fragment_container, enterFragment);
            hideActionBar();
            setFullScreenStatusBar();
        }
        if (!isFinishing()) {
            transaction.commit();
        } else {
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Returns "ENTER_MODE" when there is no Intent or the extra is empty; otherwise it returns the
     * extra as given.
     */
    private String getWorkbenchMode() {
        if ((this.getIntent() == null) || StringUtils2.isEmpty(this.getIntent().getStringExtra("workbench_mode"))) {
            return "ENTER_MODE";
        }
        return this.getIntent().getStringExtra("workbench_mode");
    }

    @Override
    public BrowserFragment createBrowserFragment() {
        return new NurseBrowserFragment();
    }

    @Override
    protected boolean shouldHideRightItem() {
        return true;
    }

    @Override
    protected boolean shouldHideLeftItem() {
        return true;
    }

    @Override
    public boolean onPanelKeyDown(int keyCode, KeyEvent event) {
        // 4 is KeyEvent.KEYCODE_BACK; other keys return false and are not consumed.
        if (keyCode != 4) {
            return false;
        }
        handleBackPress();
        return true;
    }

    /**
     * The first press shows a toast and schedules ResetFlagTask on a new Timer after 2000 ms. A
     * press while the flag is still set finishes the activity.
     */
    private void handleBackPress(){
        if(!exitPending){
            exitPending = true;
            MessageUtils.showToast("再按一次返回键退出医蝶谷");
            new Timer().schedule(new ResetFlagTask(this), 2000);
        }else {
            finish();
        }
    }

    @Override
    public boolean isExposureEnabled() {
        return true;
    }

    @Override
    public boolean isSkipUt() {
        return true;
    }

    @Override
    protected void onDestroy() {
        // Reverses the registrations made in onCreate, clears GlobalConfig.currentActivity and
        // stops the risk-check service.
        super.onDestroy();
        if(null != loginStatusReceiver){
            LocalBroadcastManager.getInstance(GlobalConfig.getApplication().getApplicationContext()).unregisterReceiver(loginStatusReceiver);
        }
        if (appForegroundDispatcher != null) {
            appForegroundDispatcher.removeListener(this);
        }
        if (netStateListener != null) {
            NetStateChangeReceiver.removeListener(netStateListener);
        }
        PushNotificationHelper.removeAgooPushListener(pushListener);
        if (foregroundListener != null) {
            ActivityStack.getInstance().removeListener(foregroundListener);
            foregroundListener = null;
        }
        GlobalConfig.currentActivity = null;
        CountDownTask.unRegister();
        CheckRisksService.getInstance().stop();
    }



    final void notifyFollowUpUnread() {
        // Posts a NotifyViewEvent keyed "TabFollowUpUnread" on the default EventBus.
        NotifyViewEvent notifyTabFollowUpView = new NotifyViewEvent("TabFollowUpUnread");
        EventBus.getDefault().post(notifyTabFollowUpView);
    }

    /**
     * Failed UserBusiness requests are ignored.
     */
    @Override
    public void onError(RemoteRequest remoteRequest, Object o, int i, MtopResponse mtopResponse) {

    }

    /**
     * Finishes this activity, then posts StartWorkbenchRunnable through a Handler on the current
     * thread's looper, so it runs after the current message.
     */
    public void onHomePageLoaded(HomePageOutData outData) {
        finishActivity(outData);
        new Handler().post(new StartWorkbenchRunnable(this, outData));
    }

    private void finishActivity(HomePageOutData outData) {
        finish();
    }

    @Override
    public void onSuccess(RemoteRequest remoteRequest, Object o, int resultCode, Object output) {
        // Result code 48 stores loginTime in the "LOGIN_REPORT_STATUS" preferences, mode 0
        // (MODE_PRIVATE), and commit writes it synchronously.
        if (resultCode == 48) {
            ReportLoginStatusOutData outData = (ReportLoginStatusOutData) output;
            getSharedPreferences("LOGIN_REPORT_STATUS", 0).edit().
                    putString("LOGIN_TIME", outData.loginTime).commit();
        }
    }

    /**
     * Static nested listener added to ActivityStack in onCreate; it logs each change and mirrors
     * the app's foreground state into NurseMonitor.
     */
    public static class AppForegroundListener implements ActivityStack.AppStateListener {
        @Override
        public void onAppForeground() {
            AHMonitor.log(new AHMLog("nurse", "foregroundChange", "foreground"));
            LogFacade.warn("NurseForegroundChange", "APP onAppForeground");
            NurseMonitor.getInstance().setAppForeground(true);
        }

        @Override
        public void onAppBackground() {
            AHMonitor.log(new AHMLog("nurse", "foregroundChange", "background"));
            LogFacade.warn("NurseForegroundChange", "APP onAppBackground");
            NurseMonitor.getInstance().setAppForeground(false);
        }
    }

    /**
     * Only clears the login-processing flag on loginManager.
     */
    public void setTransparentStatusBar(){
        loginManager.setLoginProcessing(false);
    }


    /**
     * Ignores messages unless login processing is flagged. Cases 0 and 3 go to shareDailyRecommend
     * and case 1 goes to setTransparentStatusBar, and each of these clears the flag set in
     * onCreate.
     */
    private class MessageHandlerCallback implements Handler.Callback {
        @Override
        public boolean handleMessage(Message msg) {
            TaoLog2.error("DdtBaseActivity", "handleMessage "+msg.toString());
            if(!loginManager.isLoginProcessing()) {
                return true;
            }
            switch(msg.what) {
                case 0:
                case 3:
                    shareDailyRecommend();
                    break;
                case 1:
                    setTransparentStatusBar();
                    break;
                default:
                    break;
            }
            return true;
        }
    }
    /**
     * Only clears the login-processing flag, the same as setTransparentStatusBar.
     */
    public void shareDailyRecommend(){
        loginManager.setLoginProcessing(false);
    }


}
