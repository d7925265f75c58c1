/*
 * Runs the doctor app's main screen, which has four bottom tabs: home, community, patient and
 * profile. getContainer adds the tabs through tabManager and records each tab's badge view in
 * order, so other methods can reach a badge by position. onCreate registers broadcast, IM notice,
 * push, network, EventBus and background-change listeners, and onDestroy removes them, so each
 * registration needs a matching removal there. Server replies from userBusiness and the task-pop
 * business come back through onSuccess, which picks a branch by request code. Those branches store
 * login time, trigger logout, or save community-tab settings and reapply them. Red-dot data from
 * the contacts controller and the board presenter updates the badges on the home and profile tabs.
 */
package com.taobao.ecoupon.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSONObject;
import com.briretec.client.activitystack.ActivityStack;
import com.briretec.client.track.UserTrack;
import com.briretec.client.uitils.DensityUtil;
import com.briretec.client.uitils.EventListenerManager;
import com.briretec.consult.fastreply.FastReplyManager;
import com.briretec.flutter.FlutterBootstrap;
import com.briretec.flutter.b.FlagHolder;
import com.briretec.im.AHIMServiceFactory;
import com.briretec.im.AHIMSyncListener;
import com.briretec.im.callback.NoticeListener;
import com.briretec.manager.portal.PortalManager;
import com.taobao.selvodor.FlutterEventManager;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.alijk.common.CountDownTask;
import com.taobao.alijk.statusbar.StatusBarHelper;
import com.taobao.selvodor.dr.business.out.RedDotNumOutData;
import com.taobao.alijk.dr.db.business.ContactsListController;
import com.taobao.selvodor.dr.portal.PortalResources;
import com.taobao.selvodor.event.ConvListTabChangeEvent;
import com.taobao.selvodor.event.EnterCommunityFragmentEvent;
import com.taobao.selvodor.eventBus.NotifyViewEvent;
import com.taobao.selvodor.nurse.CheckRisksService;
import com.taobao.selvodor.push.PushNotificationHelper;
import com.taobao.selvodor.push.agoo.AgooPushListener;
import com.taobao.selvodor.session.DoctorPrefs;
import com.taobao.selvodor.session.HomeCache;
import com.taobao.alijk.track.PageTrackState;
import com.taobao.alijk.stub.PageTracker;
import com.taobao.selvodor.tracking.UTHelper;
import com.taobao.selvodor.util.network.NetStateChangeReceiver;
import com.taobao.selvodor.utils.DialogHelper;
import com.taobao.selvodor.utils.NotificationSettingUtil;
import com.taobao.selvodor.utils.TraceHelper;
import com.taobao.alijk.view.LoginErrorDialog;
import com.taobao.selvodor.view.widget.FragmentTabManager;
import com.taobao.diandian.util.LogFacade;
import com.taobao.diandian.util.TaoLog2;
import com.taobao.ecoupon.CommunityTabPrefs;
import com.taobao.ecoupon.adapter.home.ConsultManagerProvider;
import com.taobao.ecoupon.business.AuthorizationBusiness;
import com.taobao.ecoupon.business.HomePatientServiceBusiness;
import com.taobao.ecoupon.business.ServiceMainBusiness;
import com.taobao.ecoupon.business.TaskCompletePopBusiness;
import com.taobao.ecoupon.business.UserBusiness;
import com.taobao.ecoupon.business.out.FdLoginOutData;
import com.taobao.ecoupon.business.out.PersonalConfigData;
import com.taobao.ecoupon.business.out.ReportLoginStatusOutData;
import com.taobao.ecoupon.business.out.UpdateTabReqeustContext;
import com.taobao.ecoupon.fragment.CommunityManageFragment;
import com.taobao.ecoupon.fragment.DdtBaseTabHostFragment;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;
import com.taobao.ecoupon.orderprompt.BadgeManager;
import com.taobao.ecoupon.orderprompt.OrderPromptFloatingWindowManager;
import com.taobao.ecoupon.presenter.Placeholder;
import com.taobao.ecoupon.presenter.RevisitBoardPresenter;
import com.taobao.ecoupon.utils.AppUtils;
import com.taobao.ecoupon.view.widget.AutoDismissDialog;
import com.taobao.mobile.dipei.login.LoginHelper;
import com.taobao.monitor.impl.dispatch.ListenerRegistry;
import com.taobao.monitor.impl.dispatch.IntLongDispatcher;
import com.taobao.monitor.impl.dispatch.Listenable;
import com.ut.mini.UTAnalytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import de.greenrobot.event.EventBus;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * 医生主框架activity
 */
public class PortalActivity extends DdtBaseTabHostFragment
        implements
        ContactsListController.OnRedDotNumChangeListener,
        FragmentTabManager.TabInterceptor,
        RevisitBoardPresenter.BoardListener,
        RequestListener,
        IntLongDispatcher.IntLongListener
{

    /** Log tag. */
    final String className = getClass().getSimpleName();

    /** The login helper of the base, for the listener classes of this package. */
    LoginHelper getLoginHelper() {
        return loginHelper;
    }
    /**
     * Static, so LoginExpiredHandler, a static nested class, can read it. onSuccess sets it only
     * when it creates a new logout handler, and the handler clears it before showing the relogin
     * dialog, so one setting gives at most one dialog.
     */
    static boolean loggedOutNotified;
    /**
     * 是否退出
     */
    static Boolean exitPending = false;
    /**
     * Tab indicator views made in getContainer. The visibility of communityTab follows
     * CommunityTabPrefs, and the badge of profileTab shows the board red dot in onBoardResult.
     */
    private View homeTab;
    private View communityTab;
    private View patientTab;
    private View profileTab;

    /**
     * Set in getContainer from the "workbench_mode" intent extra, and switched to the work-mode
     * fragment by useWorkModeHome.
     */
    String homeFragmentClass;
    /**
     * Created lazily in showAuthorizeDialogs with an AuthorizeCallback, then destroyed and set to
     * null in onDestroy.
     */
    AuthorizationBusiness authorizationBusiness;
    private ServiceMainBusiness serviceMainBusiness;
    private TaskCompletePopBusiness taskCompletePopBusiness;
    /**
     * Created in onCreate with this activity as its request listener, so its replies reach
     * onSuccess. It is used for the personalization config and for the login-status check in
     * onValue.
     */
    UserBusiness userBusiness;
    /**
     * Holds the most recent task-complete dialog; each call to showTaskCompletePop replaces it.
     */
    AutoDismissDialog taskCompleteDialog;
    /**
     * ImManager
     */
    AHIMSyncListener imManager;
    /**
     * Registered under alidocGroup with loginControlKey, and removed and set to null in onDestroy.
     */
    NoticeListener loginControlListener;

    NoticeListener taskCompleteListener;

    NoticeListener ahimListener;

    /**
     * Singleton whose red-dot counts arrive in onRedDotNumChangeListener while this activity is
     * registered.
     */
    ContactsListController contactsListController;
    /**
     * Loads the board red dot and reports the JSON result to onBoardResult.
     */
    private RevisitBoardPresenter redDotManager;
    /**
     * Stays true unless the launching intent named a tab through "PortalActivity.tab".
     */
    boolean useHomeTab;
    /**
     * Dispatcher looked up by name in onCreate. It calls onValue with this activity as its
     * listener until onDestroy removes it.
     */
    private Listenable backgroundDispatcher;
    /**
     * Set in onSuccess when the server reports that the login has expired. onResume clears it
     * along with its pending message.
     */
    Handler logoutHandler;

    /**
     * Group and keys for the three IM notice listeners; onCreate and onDestroy must pass the same
     * pairs for removal to match.
     */
    private final String alidocGroup = "ALIDOC";
    private final String loginControlKey = "ALIDOC_LOGIN_CONTROL";
    private final String taskCompleteKey = "task_complete_pop";
    private final String ahimKey = "AHIM";

    /**
     * Filled by createTabView in tab creation order. getContainer adds home first, so index 0 is
     * the home badge that onRedDotNumChangeListener writes to.
     */
    private List<TextView> tabRedDotViews = new ArrayList<>();

    /**
     * Set to the current time in intercept on every tab selection.
     */
    long lastBackPressTime = 0;

    /**
     * Authorization dialogs keyed by DoctorAuthorize.source. A duplicate source replaces the
     * earlier dialog in the map.
     */
    HashMap<String, AlertDialog> authorizeDialogs = new HashMap<>();

    @Override
    protected int getLayoutId()
    {
        return PortalResources.Layout2.ddt_activity_main_frame;
    }

    /**
     * Guard that makes initFlutter run the bridge setup once for each activity instance.
     */
    private boolean flutterInitialized = false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Calls the EventBus subscriber methods onEventMainThread(FlagHolder) and
        // onEventMainThread(Placeholder), which are registered here and unregistered in onDestroy.
        TraceHelper.getInstance().beginSection("PortalActivity.onCreate");
        EventBus.getDefault().register(this);
        PageTracker.trackPage(65199, "Page_Welcome", "load");
        PageTracker.trackPage(65199, "Page_Home", "load");
        // The status-bar flags are applied before super.onCreate.
        setLightStatusBar();
        super.onCreate(savedInstanceState);
        UTAnalytics.getInstance().getDefaultTracker().skipPage(this);
        GlobalConfig.currentActivity = this;
        // Local broadcasts for logout, unregister success and login are handled by
        // LoginStatusReceiver. The receiver is registered on the application context and
        // unregistered in onDestroy.
        IntentFilter filter = new IntentFilter("com.taobao.selvodor.logout");
        filter.addAction("com.taobao.selvodor.unregister.success");
        filter.addAction("com.taobao.selvodor.login");
        LocalBroadcastManager.getInstance(GlobalConfig.getApplication().getApplicationContext())
                .registerReceiver(loginBroadcastReceiver, filter);
        PageTracker.init();
        userBusiness = new UserBusiness();
        userBusiness.setRemoteBusinessRequestListener(this);
        useHomeTab = true;
        Intent intent = getIntent();
        // A tab tag in the intent selects that tab at startup. Any pending jump carried by the
        // intent is then tried against the same tabHost.
        if (null != intent) {
            String tag = intent.getStringExtra("PortalActivity.tab");
            if (!TextUtils.isEmpty(tag)) {
                tabHost.setCurrentTabByTag(tag);
                useHomeTab = false;
            }
            // 尝试跳转
            PortalManager.getInstance().tryToJumpPendingIntent(intent, this, tabHost);
        }
        // Makes intercept run for tab selections, which is where the per-tab click tracking
        // happens.
        tabManager.setTabInterceptor(this);
        // The two branches exclude each other: with "requestHome" set, the home-page request runs
        // and the "authorizeDialog" extra is not read at startup.
        if (getIntent() != null && getIntent().getBooleanExtra("requestHome", false)) {
            requestHomePage();
        } else {
            showAuthorizeDialogs();
        }
        loginHelper.setLoginProcessing(true);
        PushNotificationHelper.addAgooPushListener(pushListener);
        contactsListController = ContactsListController.getInstance();
        redDotManager = new RevisitBoardPresenter();
        redDotManager.setBoardListener(this);
        NetStateChangeReceiver.registerNetworkReceiver(GlobalConfig.getApplication());
        NetStateChangeReceiver.addListener(netStateListener);
        // This activity is registered for application background changes, which arrive in onValue.
        backgroundDispatcher =
                ListenerRegistry.find("APPLICATION_BACKGROUND_CHANGED_DISPATCHER");
        backgroundDispatcher.addListener(this);

        imManager = AHIMServiceFactory.getHandler();
        // Each IM listener gets this activity so it can call back into package-private members
        // such as logout, showTaskCompletePop and sendTabFollowUpUnread.
        loginControlListener = new LogoutNoticeListener(this);

        taskCompleteListener = new ConversationNoticeListener(this);

        ahimListener = new RefreshSessionNoticeListener(this);

        if (null != imManager) {
            imManager.addNoticeListener(alidocGroup, loginControlKey, loginControlListener);
            imManager.addNoticeListener(alidocGroup, taskCompleteKey, taskCompleteListener);
            imManager.addNoticeListener(alidocGroup, ahimKey, ahimListener);
        }
        // Paired with CountDownTask.unRegister in onDestroy.
        CountDownTask.register();
        TraceHelper.getInstance().endSection();
        TraceHelper.getInstance().endSection();

        getConversationInfo();
        initVoicePrompt();
        OrderPromptFloatingWindowManager.getInstance().start();
        initDoctorServices();

        showPushStatus();
        BadgeManager.getInstance().registerListeners();
        FastReplyManager.getInstance()
                .start(DoctorPrefs.getInstance().getDoctorId(), DoctorPrefs.getInstance().getDepartName());
        // Registers for red-dot changes and asks for current totals, so the home badge is filled
        // soon after start; the listener is removed in onDestroy.
        if (null != contactsListController) {
            android.util.Log.d("portalActivity", "mContactsListController call resume ");
            this.contactsListController.addOnRedDotNumChangeListener(this);
            this.contactsListController.requestQuestionTotalAndContactsChange();
        }
    }

    /**
     * Removes any earlier registration of voicePromptListener before adding it again. It also
     * registers the test-listen event handler. Any exception, such as a null IM handler, is caught
     * and logged, so startup goes on.
     */
    private void initVoicePrompt()
    {
        try {
            AHIMServiceFactory.getHandler().removeNoticeListener(AppUtils.baseTag, AppUtils.homePageTag, voicePromptListener);
            AHIMServiceFactory.getHandler().addNoticeListener(AppUtils.baseTag, AppUtils.homePageTag, voicePromptListener);
            EventListenerManager.getInstance().registerEventListener("VOICE_PROMPT_TEST_LISTEN", voicePromptEventListener);
            LogFacade.info(className, "initVoicePrompt success");
        } catch (Exception e) {
            e.printStackTrace();
            LogFacade.error(className, "initVoicePrompt error:" + e.getMessage());
        }
    }

    /**
     * Asks the board presenter to reload; the answer arrives in onBoardResult. Also called for
     * each Placeholder event.
     */
    public void getConversationInfo()
    {
        redDotManager.loadBoardRedDot();
    }

    /**
     * Both businesses share one HomePageResultCallback. Only getHomePage is started here; the
     * local userBusiness shadows the field and is only given the callback.
     */
    private void requestHomePage()
    {
        HomePatientServiceBusiness homePatientServiceBusiness = new HomePatientServiceBusiness();
        UserBusiness userBusiness = new UserBusiness();
        HomePageResultCallback callback = new HomePageResultCallback(this, homePatientServiceBusiness);
        homePatientServiceBusiness.setRemoteBusinessRequestListener(callback);
        userBusiness.setRemoteBusinessRequestListener(callback);
        homePatientServiceBusiness.getHomePage();
    }

    /**
     * Logs out through the base loginHelper, then opens the login selection screen, then clears
     * cached home data.
     */
    final void logout()
    {
        loginHelper.logout(null);
        gotoLoginPage();
        HomeCache.getInstance().clearHomeData();
    }

    /**
     * On API 23 and above, lets content draw under the status bar and asks for dark status-bar
     * icons. On older versions nothing changes.
     */
    private void setLightStatusBar()
    {
        // 设置状态栏黑色字体
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarHelper.init(this);
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * Opens LoginSelectActivity by class name within this package, with FLAG_ACTIVITY_CLEAR_TASK
     * set.
     */
    final void gotoLoginPage()
    {
        TaoLog2.info(className, "code=1000_34，gotoLoginPage()");
        Intent intent = new Intent();
        intent.setClassName(getPackageName(), "com.taobao.ecoupon.activity.LoginSelectActivity");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        this.startActivity(intent);
    }

    /**
     * Builds one web alert dialog for each DoctorAuthorize in the "authorizeDialog" extra;
     * confirming and rejecting go to separate listeners. forceAgree is inverted for the last two
     * flags, so forceAgree true passes false twice. A null or empty list builds nothing.
     */
    final void showAuthorizeDialogs()
    {
        if (null == authorizationBusiness) {
            authorizationBusiness = new AuthorizationBusiness();
            authorizationBusiness.setRemoteBusinessRequestListener(new AuthorizeCallback(this));
        }
        ArrayList<FdLoginOutData.DoctorAuthorize> doctorAuthorizes =
                getIntent().getParcelableArrayListExtra("authorizeDialog");
        if (null != doctorAuthorizes && doctorAuthorizes.size() > 0) {
            for (FdLoginOutData.DoctorAuthorize doctorAuthorize : doctorAuthorizes) {
                AlertDialog dialog = DialogHelper.createWebAlertDialog(this, doctorAuthorize.title,
                        doctorAuthorize.contentUrl, doctorAuthorize.positiveText,
                        new AuthorizeDialogListener(this, doctorAuthorize), // 确定监听
                        doctorAuthorize.negativeText,
                        new AuthorizeRejectListener(this, doctorAuthorize), // 拒绝使用监听
                        doctorAuthorize.agreementText, doctorAuthorize.agreementUrl, !doctorAuthorize.forceAgree,
                        !doctorAuthorize.forceAgree);
                authorizeDialogs.put(doctorAuthorize.source, dialog);
            }
        }
    }

    /**
     * A "home" tag with a "convlist" extra posts ConvListTabChangeEvent with a page index. For
     * example, "diagnosed" gives page 2 and "recheck" gives page 4, while an unknown value keeps
     * page 0. A "community" tag also shows the community fragment's not-logged-in view and forces
     * that tab visible.
     */
    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        String tag = intent.getStringExtra("PortalActivity.tab");
        if (!TextUtils.isEmpty(tag)) {
            tabHost.setCurrentTabByTag(tag);
            String convListType = intent.getStringExtra("convlist");
            if (!TextUtils.isEmpty(convListType) && "home".equals(tag)) {
                int page = 0;
                if ("wait".equals(convListType)) {
                    page = 0;
                } else if ("diagnosing".equals(convListType)) {
                    page = 1;
                } else if ("diagnosed".equals(convListType)) {
                    page = 2;
                } else if ("fuzhen".equals(convListType)) {
                    page = 3;
                } else if ("recheck".equals(convListType)) {
                    page = 4;
                }
                EventBus.getDefault().post(new ConvListTabChangeEvent(page));
            }
        }
        if (TextUtils.equals(tag, "community")) {
            FragmentTabManager.TabInfo tabInfo = tabManager.getTabInfo("community");
            if (tabInfo.fragment instanceof CommunityManageFragment) {
                ((CommunityManageFragment) tabInfo.fragment).showNotLoginView();
                communityTab.setVisibility(View.VISIBLE);
            }
        }
        PortalManager.getInstance().tryToJumpPendingIntent(intent, this, tabHost);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        TraceHelper.getInstance().beginSection("PortalActivity.onResume");
        // Resets the shared page-tracking state so later pages record the home page as the current
        // page.
        PageTrackState.fromPage = "";
        PageTrackState.fromSpm = "";
        PageTrackState.currentPageName = "Page_Home";
        PageTrackState.currentPage = "Page_Home";
        PageTrackState.pageSpm = "";
        PageTrackState.fromPageName = "";
        initFlutter();

        // Removes any pending message 5, which LoginExpiredHandler would turn into the relogin
        // dialog, and detaches the handler from loginHelper. A later expiry reply builds a new
        // handler.
        if (logoutHandler != null) {
            logoutHandler.removeMessages(5);
            logoutHandler = null;
            loginHelper.setLogoutHandler(null);
        }

        // Posting to the main looper runs the personalization-config task after onResume returns,
        // not inside it.
        Handler mHandler = new Handler(Looper.getMainLooper());
        mHandler.post(new PersonalizationConfigTask(this));
        TraceHelper.getInstance().endSection();

    }

    @Override
    public void onPause()
    {
        super.onPause();
        UserTrack.leavePage(this);

    }

    /**
     * Undoes the registrations made in onCreate. Fields are checked for null first because some,
     * like authorizationBusiness, are created only on certain paths.
     */
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (null != loginBroadcastReceiver) {
            LocalBroadcastManager.getInstance(GlobalConfig.getApplication().getApplicationContext())
                    .unregisterReceiver(loginBroadcastReceiver);
        }
        if (null != serviceMainBusiness) {
            serviceMainBusiness.destroy();
        }
        if (null != authorizationBusiness) {
            authorizationBusiness.destroy();
            authorizationBusiness = null;
        }
        if (null != authorizeDialogs) {
            authorizeDialogs.clear();
        }

        // tabManager is set to null after release, so later code that uses it without a null check
        // would fail.
        if (null != tabManager) {
            tabManager.release();
            tabManager = null;
        }

        if (null != backgroundDispatcher) {
            backgroundDispatcher.removeListener(this);
        }
        if (null != netStateListener) {
            NetStateChangeReceiver.removeListener(netStateListener);
        }
        if (null != imManager) {
            imManager.removeNoticeListener(alidocGroup, loginControlKey, loginControlListener);
            imManager.removeNoticeListener(alidocGroup, taskCompleteKey, taskCompleteListener);
            imManager.removeNoticeListener(alidocGroup, ahimKey, ahimListener);
            loginControlListener = null;
            taskCompleteListener = null;
            ahimListener = null;
            imManager = null;
        }
        PushNotificationHelper.removeAgooPushListener(pushListener);
        GlobalConfig.currentActivity = null;
        CountDownTask.unRegister();

        if (null != redDotManager) {
            redDotManager.clearBoardListener();
            redDotManager.destroy();
        }
        destroyVoicePrompt();
        OrderPromptFloatingWindowManager.getInstance().stop();
        CheckRisksService.getInstance().stop();
        FastReplyManager.getInstance().release();
        if (null != contactsListController) {
            android.util.Log.d("portalActivity", "onDestroy ");
            this.contactsListController.removeOnRedDotNumChangeListener(this);
        }
    }

    /**
     * Counterpart of initVoicePrompt. A failure is caught and only logged at debug level, so the
     * rest of onDestroy still runs.
     */
    private void destroyVoicePrompt()
    {
        try {
            AHIMServiceFactory.getHandler().removeNoticeListener(AppUtils.baseTag, AppUtils.homePageTag, voicePromptListener);
            LogFacade.debug(className, "destroyVoicePrompt");
            EventListenerManager.getInstance().unregisterEventListener(voicePromptEventListener);
        } catch (Exception e) {
            e.printStackTrace();
            LogFacade.debug(className, "addNoticeListener error:" + e.getMessage());
        }
    }

    /**
     * Sets up the bottom tabs.
     */
    @Override
    protected void getContainer()
    {
        if (null != getIntent()
                && TextUtils.equals(getIntent().getStringExtra("workbench_mode"), "WORK_MODE")) {
            homeFragmentClass = "com.taobao.ecoupon.fragment.HomeNewFragment";
        } else {
            homeFragmentClass = "com.taobao.ecoupon.fragment.DoctorEnterFragment";
        }
        // 工作台
        homeTab = createTabView(PortalResources.Drawable2.selvodor_dr_portal_tab_bar_home, "工作台");
        tabManager.addTab(tabHost.newTabSpec("home").setIndicator(homeTab), homeFragmentClass, null,
                "com.taobao.alijk.dr.portal");
        bindTabTouch(homeTab, "home");
        // 社区
        communityTab = createTabView(PortalResources.Drawable2.selvodor_dr_portal_tab_bar_community_manage, "社区服务");
        tabManager.addTab(tabHost.newTabSpec("community").setIndicator(communityTab),
                "com.taobao.ecoupon.fragment.CommunityManageFragment", null, "com.taobao.alikj.dr.communityManage");
        // 患者
        patientTab = createTabView(PortalResources.Drawable2.selvodor_dr_portal_tab_bar_patient, "患者");
        tabManager.addTab(tabHost.newTabSpec("patient").setIndicator(patientTab),
                "com.taobao.selvodor.base.AllPatientsFragment", null, "com.taobao.alijk.dr.patient");
        // 我的
        profileTab = createTabView(PortalResources.Drawable2.selvodor_dr_portal_tab_bar_mine, "我的");
        tabManager.addTab(tabHost.newTabSpec("profile").setIndicator(profileTab),
                "com.taobao.ecoupon.fragment.ProfileDXContainerFragment", null, "com.taobao.alijk.dr.portal");
        //config
        updateCommunityTabVisibility();
        selectCommunityTabIfNeeded();
    }

    /**
     * Builds a GestureDetector with a HomeTabDoubleTapListener for the tag and gives it to the
     * HomeTabTouchListener set on the tab view.
     */
    private void bindTabTouch(View tab, final String tag)
    {
        final GestureDetector gestureDetector =
                new GestureDetector(PortalActivity.this, new HomeTabDoubleTapListener(this, tag));
        tab.setOnTouchListener(new HomeTabTouchListener(this, tag, gestureDetector));

    }

    /**
     * Switches the home fragment class only while home is the selected tab; on any other tab
     * nothing changes.
     */
    public void useWorkModeHome()
    {
        if (tabManager.getCurrentTab().tag.equals("home")) {
            homeFragmentClass = "com.taobao.ecoupon.fragment.HomeNewFragment";
            tabManager.setTabClassName("home", "com.taobao.ecoupon.fragment.HomeNewFragment");
        }
    }

    /**
     * The second parameter is the label text shown under the icon. Each call adds the badge view
     * to tabRedDotViews, so the order of calls decides each badge's index. The view is inflated
     * with the application context and no parent.
     */
    @SuppressLint("InflateParams")
    @Override
    protected View createTabView(int resourceId, String tag)
    {
        View view = View.inflate(GlobalConfig.getApplication().getApplicationContext(),
                PortalResources.Layout2.ddt_main_tabhost_tab, null);
        ImageView img = (ImageView) view.findViewById(PortalResources.Id.tabIcon);
        TextView textView = (TextView) view.findViewById(PortalResources.Id.tab_text);
        img.setImageDrawable(getResources().getDrawable(resourceId));
        textView.setText(tag);
        TextView tv_num = (TextView) view.findViewById(PortalResources.Id.tab_new_msg_number);
        tabRedDotViews.add(tv_num);
        return view;
    }

    @Override
    public boolean isExposureEnabled()
    {
        return true;
    }

    @Override
    public boolean isSkipUt()
    {
        return true;
    }

    /**
     * Created with the activity and passed to NetStateChangeReceiver in onCreate; removed in
     * onDestroy.
     */
    NetStateChangeReceiver.NetStateListener netStateListener = new NetworkStateListener(this);

    /**
     * The total is advicing plus waiting plus recheck-prescribe unread. For example, 3 + 2 + 0 = 5
     * shows "5", a total of 120 shows "99+", and 0 hides the home badge. Null data leaves the
     * badge as it is.
     */
    @Override
    public void onRedDotNumChangeListener(RedDotNumOutData data)
    {
        if (null == data) {
            return;
        }
        int unreadCountTotal = data.advicingCount + data.waitAdviceCount + data.recheckPrescribeUnreadCount;
        android.util.Log.d("portalActivity", "onRedDotNumChangeListener unreadCountTotal: " + unreadCountTotal);
        if (unreadCountTotal > 0) {
            tabRedDotViews.get(0).setVisibility(View.VISIBLE);
            tabRedDotViews.get(0).setText(formatBadgeCount(unreadCountTotal));
        } else {
            tabRedDotViews.get(0).setVisibility(View.GONE);
        }

    }

    /**
     * Parses the board JSON and reads "result". "true" turns the profile badge into a 6 dp red
     * dot, any other non-empty value hides it, and a missing or empty value changes nothing.
     */
    @Override
    public void onBoardResult(String json)
    {
        JSONObject jsonObject = JSONObject.parseObject(json);
        if (null != jsonObject) {
            String result = jsonObject.getString("result");
            if (!TextUtils.isEmpty(result) && null != profileTab) {
                TextView red_marker = (TextView) profileTab.findViewById(PortalResources.Id.tab_new_msg_number);
                if ("true".equals(result)) {
                    red_marker.setVisibility(View.VISIBLE);
                    red_marker.setBackgroundDrawable(
                            getResources().getDrawable(PortalResources.Drawable2.selvodor_dr_portal_common_red_dot));
                    red_marker.setWidth(DensityUtil.dipToPx(this, 6));
                    red_marker.setHeight(DensityUtil.dipToPx(this, 6));
                } else {
                    red_marker.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Picks a branch by request code. Code 48 stores the reported login time. Code 49 logs the
     * reply and compares login times. Code 53 applies the personalization config. Any other code
     * is ignored.
     */
    @Override
    public void onSuccess(RemoteRequest request, Object requestContext, int requestCode, Object response)
    {
        if (requestCode == 48) {
            ReportLoginStatusOutData result = (ReportLoginStatusOutData) response;
            getSharedPreferences("LOGIN_REPORT_STATUS", MODE_PRIVATE).edit()
                    .putString("LOGIN_TIME", result.loginTime).commit();
        } else if (requestCode == 49) {
            try {
                if (null != request && null != response) {
                    TaoLog2.info(className,
                            String.format("code=1000_35，网络接口返回[api=%s, data=%s]", request.getApiName(),
                                    JSONObject.toJSON(response)));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Logs out only when the stored time equals the reply's time and needLogout is set.
            // For example, stored "T1" with reply "T1" and needLogout true logs out; reply "T2"
            // does nothing. An empty reply time skips the check.
            ReportLoginStatusOutData result = (ReportLoginStatusOutData) response;
            if (!TextUtils.isEmpty(result.loginTime)) {
                String time = getSharedPreferences("LOGIN_REPORT_STATUS", MODE_PRIVATE)
                        .getString("LOGIN_TIME", "");
                if (time.equals(result.loginTime) && result.needLogout) {
                    // The handler and the notified flag are set up once; a repeat reply while the
                    // handler exists only logs out again.
                    if (logoutHandler == null) {
                        loggedOutNotified = true;
                        logoutHandler = new LoginExpiredHandler(loginHelper);
                        loginHelper.setLogoutHandler(logoutHandler);
                    }
                    TaoLog2.info(className, "code=1000_36，接口返回登录失效，退出登录！！！");
                    loginHelper.logout(null);
                }
            }
        } else if (requestCode == 53) {
            // Each flag is compared with the value stored for the current user, and the pair is
            // saved when either differs.
            PersonalConfigData configData = (PersonalConfigData) response;
            boolean configChanged = false;
            if (configData.isShowCommunityTab() != CommunityTabPrefs.isCommunityTabShown(getApplicationContext(),
                    loginHelper.getUserId())) {
                configChanged = true;
            }

            boolean focusChanged = false;
            if (configData.isFocusCommunityTab() != CommunityTabPrefs.isCommunityTabFocused(getApplicationContext(),
                    loginHelper.getUserId())) {
                focusChanged = true;
            }
            if (configChanged || focusChanged) {
                CommunityTabPrefs.saveCommunityTabConfig(getApplicationContext(), loginHelper.getUserId(),
                        configData.isFocusCommunityTab(), configData.isShowCommunityTab());
            }
            // UI changes happen only when the request carried an UpdateTabReqeustContext.
            // Visibility is reapplied only when the show flag changed, and focus only when
            // needFocusTabByServer asks for it.
            if (requestContext != null && requestContext instanceof UpdateTabReqeustContext) {
                if (configChanged) {
                    updateCommunityTabVisibility();
                }
                if (((UpdateTabReqeustContext) requestContext).needFocusTabByServer) {
                    selectCommunityTabIfNeeded();
                }
            }

        }
    }

    @Override
    public void onError(RemoteRequest remoteRequest, Object context, int id, MtopResponse response)
    {

    }

    /**
     * Shows or hides the community tab from the flag stored for the current user.
     */
    private void updateCommunityTabVisibility()
    {
        if (CommunityTabPrefs.isCommunityTabShown(getApplicationContext(), loginHelper.getUserId())) {
            communityTab.setVisibility(View.VISIBLE);
        } else {
            communityTab.setVisibility(View.GONE);
        }
    }

    /**
     * Selects the community tab only when the stored flags say it is both shown and focused.
     */
    private void selectCommunityTabIfNeeded()
    {
        if (CommunityTabPrefs.isCommunityTabShown(getApplicationContext(), loginHelper.getUserId())
                && CommunityTabPrefs.isCommunityTabFocused(getApplicationContext(), loginHelper.getUserId())) {
            tabHost.setCurrentTabByTag("community");
        }
    }

    /**
     * When featureId equals KeyEvent.KEYCODE_BACK, this returns true. dismissPopups returns false
     * in every case, so handleBackPress runs. Any other featureId returns false.
     */
    @Override
    public boolean onPanelKeyDown(int featureId, KeyEvent event)
    {
        switch (featureId) {
        case KeyEvent.KEYCODE_BACK:
            if (!dismissPopups()) {
                handleBackPress();
            }
            break;
        default:
            return false;
        }
        return true;
    }

    /**
     * Exits on a double press. The first press sets the static exitPending, shows a toast and
     * schedules ResetFlagTimerTask after 2000 ms. A press while exitPending is still true finishes
     * the activity.
     */
    private void handleBackPress()
    {
        if (!exitPending) {
            exitPending = true;
            final String exitText = "再按一次返回键退出医蝶谷";
            DialogHelper.showToastOrNetworkError(exitText);
            new Timer().schedule(new ResetFlagTimerTask(this), 2000);
        } else {
            finish();
        }

    }

    private boolean dismissPopups()
    {
        if (tabManager != null && tabManager.getCurrentTab() != null) {
            tabManager.getCurrentTab();
        }
        return false;
    }

    /**
     * Posts a "TabFollowUpUnread" NotifyViewEvent on the default EventBus for any subscriber.
     */
    final void sendTabFollowUpUnread()
    {
        NotifyViewEvent event = new NotifyViewEvent("TabFollowUpUnread");
        EventBus.getDefault().post(event);
    }

    /**
     * EventBus delivers this on the main thread. A true flag makes the community fragment recheck
     * its login state. Any non-null holder then requests the personalization config, and the reply
     * returns to onSuccess under code 53 with an UpdateTabReqeustContext.
     */
    public void onEventMainThread(FlagHolder flagHolder)
    {
        if (null != flagHolder) {
            if (flagHolder.getFlag()) {
                FragmentTabManager.TabInfo tabInfo = tabManager.getTabInfo("community");
                if (tabInfo.fragment instanceof CommunityManageFragment) {
                    ((CommunityManageFragment) tabInfo.fragment).checkLoginState();
                }
            }
            userBusiness.getPersonalizationConfig(new UpdateTabReqeustContext(false));
        }
    }

    /**
     * Sets the flag before initializing the bridge, so onResume starts it only once per instance.
     */
    private void initFlutter()
    {
        if (!flutterInitialized) {
            flutterInitialized = true;
            FlutterBootstrap.initFlutterBridge();
        }
    }

    /**
     * Reloads the board red dot for each non-null Placeholder event while the presenter exists.
     */
    public void onEventMainThread(Placeholder holder)
    {
        if (null != holder && null != redDotManager) {
            getConversationInfo();
        }
    }

    /**
     * Records the time and sends click tracking for the selected tag. For community it also posts
     * EnterCommunityFragmentEvent and tracks the doctor id and working mode. It returns false for
     * every tag.
     */
    @Override
    public boolean intercept(String tag, FragmentTabManager.TabInfo tabInfo)
    {
        lastBackPressTime = System.currentTimeMillis();
        if ("home".equals(tag)) {
            UTHelper.trackSpmClick("Home_Button", "a2ox2.13016855.home.homeTab");
        } else if ("consult".equals(tag)) {
            UTHelper.trackSpmClick("Consult_Button", "a2ox2.13016855.home.consultTab");
            FlutterEventManager.sendEvent(ConsultManagerProvider.consultTabEvent, null);
        } else if ("patient".equals(tag)) {
            UTHelper.trackSpmClick("Patient_Button", "a2ox2.13016855.home.patientTab");
        } else if ("profile".equals(tag)) {
            UTHelper.trackSpmClick("My_Button", "a2ox2.13016855.home.myTab");
        } else if ("community".equals(tag)) {
            EventBus.getDefault().post(new EnterCommunityFragmentEvent());
            Map<String, String> map = new HashMap<>();
            String doctorId = DoctorPrefs.getInstance().getDoctorId();
            String workingMode = DoctorPrefs.getInstance().getWorkingMode();
            map.put("doctor_id", doctorId);
            map.put("working_mode", workingMode);
            UserTrack.trackEvent("a2ox2.communitySrv.mainPageTab.entryClk", "communitySrv", map);
        }
        return false;
    }

    /**
     * Static, so it holds the LoginHelper rather than the activity. The Handler constructor with
     * no arguments binds it to the looper of the thread that creates it.
     */
    static class LoginExpiredHandler extends Handler
    {
        LoginHelper logoutCallback;

        public LoginExpiredHandler(LoginHelper logoutCallback)
        {
            this.logoutCallback = logoutCallback;
        }

        @Override
        public void handleMessage(Message msg)
        {
            // Only message 5 is handled; any other message is ignored.
            switch (msg.what) {
            case 5:
                TaoLog2.info("PortalActivity", "code=1000_39，重新打开登录");
                LogFacade.debug("PortalActivity", "NOTIFY_USER_LOGIN");
                // Clearing the flag before showing means a second message 5 does not open a second
                // dialog until onSuccess sets the flag again.
                if (loggedOutNotified) {
                    loggedOutNotified = false;
                    showReloginDialog(ActivityStack.getInstance().getTopActivity());
                }
                break;
            }
        }

        /**
         * Shows a LoginErrorDialog on the top activity of the stack, passing isRelogin as false. A
         * null top activity shows nothing.
         */
        private void showReloginDialog(final Activity activity)
        {
            if (null == activity) {
                return;
            }
            final boolean isRelogin = false;
            new LoginErrorDialog(activity, isRelogin, logoutCallback).show();
        }
    }

    /**
     * Caps the badge text. For example, 7 gives "7", 100 gives "99+", and 0 or less gives an empty
     * string.
     */
    private String formatBadgeCount(int count)
    {
        if (count > 0) {
            return count > 99 ? "99+" : "" + count;
        } else {
            return "";
        }
    }

    /**
     * Shows a top-anchored popup on the top activity for a completed task, filled from the JSON
     * fields. "hasNext" equal to "true" hides the go button. "title" falls back to "taskName".
     * Award points are prefixed with "+", so "20" shows "+20". It then marks the popup as read and
     * records an exposure for the same taskInstanceId.
     */
    void showTaskCompletePop(final JSONObject jsonObject)
    {
        Activity activity = ActivityStack.getInstance().getTopActivity();
        if (activity.isFinishing()) {
            return;
        }

        LayoutInflater layoutInflater = getLayoutInflater();
        View view = layoutInflater.inflate(PortalResources.Layout2.jk_task_complete_pop, null);
        ImageView imv_complete_pop_close = view.findViewById(PortalResources.Id.imv_complete_pop_close);
        TextView tv_integral = view.findViewById(PortalResources.Id.tv_integral);
        TextView tv_title = view.findViewById(PortalResources.Id.tv_title);
        TextView tv_rule = view.findViewById(PortalResources.Id.tv_tuijian_rule);
        LinearLayout lnl_task_complete_pop = view.findViewById(PortalResources.Id.lnl_task_complete_pop);
        TextView tv_go = view.findViewById(PortalResources.Id.tv_go);
        if (TextUtils.equals(jsonObject.getString("hasNext"), "true")) {
            tv_go.setVisibility(View.GONE);
        }

        // A missing "during" value falls back to 8 for the dialog's auto-dismiss time.
        taskCompleteDialog = AutoDismissDialog.getInstance(activity, PortalResources.Style.DialogStyle,
                jsonObject.getLong("during") == null ? 8 : jsonObject.getLong("during"));
        if (!TextUtils.isEmpty(jsonObject.getString("awardPoints"))) {
            tv_integral.setText(String.format("+%s", jsonObject.getString("awardPoints")));
        }
        if (!TextUtils.isEmpty(jsonObject.getString("title"))) {
            tv_title.setText(jsonObject.getString("title"));
        } else if (!TextUtils.isEmpty(jsonObject.getString("taskName"))) {
            tv_title.setText(jsonObject.getString("taskName"));
        }
        if (!TextUtils.isEmpty(jsonObject.getString("recommandTask"))) {
            tv_rule.setText(jsonObject.getString("recommandTask"));
        }
        imv_complete_pop_close.setOnClickListener(new DismissDialogListener(this));
        lnl_task_complete_pop.setOnClickListener(new TaskFeedbackClickListener(this, jsonObject));
        taskCompleteDialog.setContentView(view);
        taskCompleteDialog.setCanceledOnTouchOutside(true);
        taskCompleteDialog.show();


        // Window attributes are set after show: a 20 px offset from the top, no dimming behind,
        // and a transparent background.
        Window window = taskCompleteDialog.getWindow();
        if (null != window) {
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.y = 20;
            wlp.dimAmount = 0.0f;
            window.setAttributes(wlp);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setGravity(Gravity.TOP);
            window.setWindowAnimations(PortalResources.Style.dialog_animation);
        }
        // 标记弹窗已读
        getTaskCompletePopBusiness().popupReadAction(jsonObject.getString("taskInstanceId"));
        Map<String, String> map = new HashMap<>();
        map.put("doc_id", DoctorPrefs.getInstance().getDoctorId());
        map.put("task_id", jsonObject.getString("taskInstanceId"));
        map.put("logkey", "taskfb");
        UserTrack.trackCustomExposure("a2ox2.page_home.taskfb.0", "inquirySrvTab", map);
    }

    /**
     * Created lazily with this activity as its listener, so its replies also reach onSuccess.
     */
    private TaskCompletePopBusiness getTaskCompletePopBusiness()
    {
        if (null == taskCompletePopBusiness) {
            taskCompletePopBusiness = new TaskCompletePopBusiness();
            taskCompletePopBusiness.setRemoteBusinessRequestListener(this);
        }
        return taskCompletePopBusiness;
    }

    /**
     * Key 0 from the background-change dispatcher starts a login-status check through
     * userBusiness. Every key is logged.
     */
    @Override
    public void onValue(int key, long oldValue)
    {
        if (key == 0) {
            if (userBusiness != null) {
                userBusiness.checkLoginStatus();
            }
        }
        LogFacade.debug(className, "ApplicationBackgroundChangedDispatcher=" + key);
    }

    /**
     * Created with the activity and registered in onCreate for the three login-related actions.
     */
    BroadcastReceiver loginBroadcastReceiver = new LoginStatusReceiver(this);

    /**
     * Paired with CheckRisksService.stop in onDestroy.
     */
    private void initDoctorServices()
    {
        CheckRisksService.getInstance().start();
    }

    /**
     * Reports whether notifications are allowed as status "1" or "0". For example, "1" gives spm
     * "a2ox2.push_info.1.push_status". It then asks the utility to show its notification dialog.
     */
    private void showPushStatus()
    {
        //检查权限
        NotificationSettingUtil notificationSettingUtil = new NotificationSettingUtil(this);
        String docId = DoctorPrefs.getInstance().getDoctorId();
        String status;
        if (notificationSettingUtil.checkNotification()) {
            status = "1";
        } else {
            status = "0";
        }
        Map<String, String> map = new HashMap<>();
        map.put("docId", docId);
        map.put("uId", loginHelper.getUserId());
        map.put("ev_ct", "");
        map.put("spm-cnt", String.format("a2ox2.push_info.%s.push_status", status));
        map.put("spm", String.format("a2ox2.push_info.%s.push_status", status));
        map.put("spma", "a2ox2");
        map.put("spmb", "push_info");
        map.put("spmc", status);
        map.put("spmd", "push_status");
        map.put("logkey", "push_status");
        UserTrack.trackCustomEventDefault("push_info", "push_status", status, "", map);
        notificationSettingUtil.showNotificationDialog();
    }

    /**
     * Registered under "VOICE_PROMPT_TEST_LISTEN" in initVoicePrompt and unregistered in
     * destroyVoicePrompt.
     */
    private final EventListenerManager.EventHandler voicePromptEventListener = new VoicePromptTestBridgeListener(this);

    /**
     * Registered with the IM handler under AppUtils.baseTag and AppUtils.homePageTag.
     */
    NoticeListener voicePromptListener = new VoicePromptNoticeListener(this);

    /**
     * Added to PushNotificationHelper in onCreate and removed in onDestroy.
     */
    private AgooPushListener pushListener = new PushMessageListener(this);
}
