/*
 * Runs the watcher page of a live consultation room. It reads the room, live and doctor ids and an
 * optional preloaded play URL from the launching intent, builds a WatcherScene with its layered UI
 * components, and starts playback. Live info from the view models decides which chat conversation
 * is bound and whether the interaction controls show, and the consult model loads questions. When
 * the RTC room enters meeting state, the page swaps its playback controls for meeting controls and
 * stops the stream; it reverses this and resumes watching when the meeting ends. Lifecycle
 * callbacks stop the stream in the background, restart it on later resumes and destroy the scene
 * on exit.
 */
package com.briretec.live.consult.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briretec.client.base.AHBaseActivity;
import com.briretec.client.live.res.R;
import com.briretec.client.livebase.bean.AHLiveInfo;
import com.briretec.client.livebase.bean.AHUrlBean;
import com.briretec.client.livebase.bean.DiagnoseInfo;
import com.briretec.client.livebase.business.out.AHLiveDetailOutdata;
import com.briretec.client.livebase.callback.MutableValueSource;
import com.briretec.client.livebase.chat.RtcSessionFactory;
import com.briretec.client.livebase.component.MarketLinksComponent;
import com.briretec.client.livebase.constant.AHLiveConstants;
import com.briretec.client.livebase.dialog.DialogManager;
import com.briretec.client.livebase.dialog.TwoButtonDialog;
import com.briretec.client.livebase.engine.AHLiveSceneOperation;
import com.briretec.client.livebase.engine.SceneStateListener;
import com.briretec.client.livebase.event.AHLiveLoginSuccessEvent;
import com.briretec.client.livebase.event.QuestionMsgClickEvent;
import com.briretec.client.livebase.message.LiveChatManager;
import com.briretec.client.livebase.notice.AHLiveEventEnum;
import com.briretec.client.livebase.notice.LiveEvent;
import com.briretec.client.livebase.scene.AHLiveSceneState;
import com.briretec.client.livebase.scene.SceneNoticeListener;
import com.briretec.client.livebase.util.LiveRoleUtils;
import com.briretec.client.livebase.util.LiveTracker;
import com.briretec.client.network.NetworkType;
import com.briretec.client.network.NetworkChecker;
import com.briretec.client.livebase.viewmodel.AHLiveViewModel;
import com.briretec.client.scene.IAHBaseScene;
import com.briretec.client.service.ServiceRegistry;
import com.briretec.client.service.spi.AppInfoHelper;
import com.briretec.client.service.spi.TrackHelper;
import com.briretec.client.uitils.MessageUtils;
import com.briretec.live.component.ChatInputComponent;
import com.briretec.live.component.ChatInputEnterComponent;
import com.briretec.live.component.ChatRoomComponent;
import com.briretec.live.component.LoadingComponent;
import com.briretec.live.consult.flags.ConsultFlags;
import com.briretec.live.consult.component.AHLiveWaitingBottomComponentC;
import com.briretec.live.consult.component.ChatBoxSayHelloComponent;
import com.briretec.live.consult.component.CloseComponent;
import com.briretec.live.consult.component.DualSceneContainerComponent;
import com.briretec.live.consult.component.GroupBlockProxy;
import com.briretec.live.consult.component.GroupCardComponent;
import com.briretec.live.consult.component.IndexedLinkComponent;
import com.briretec.live.consult.component.LiveBottomBarComponent;
import com.briretec.live.consult.component.LiveTopicComponent;
import com.briretec.live.consult.component.RectangleLinkComponent;
import com.briretec.live.consult.component.RedPacketComponent;
import com.briretec.live.consult.component.SquareLinkComponent;
import com.briretec.live.consult.component.TitleBarComponent;
import com.briretec.live.consult.component.TopBackgroundComponent;
import com.briretec.live.consult.component.VideoSurfaceComponent;
import com.briretec.live.consult.component.WordLinkComponent;
import com.briretec.live.consult.component.debug.ClickCounterListener;
import com.briretec.live.consult.component.debug.DebugToggleComponent;
import com.briretec.live.consult.metting.bar.BaseMeetingComponent;
import com.briretec.live.consult.model.LiveConsultViewModel;
import com.briretec.live.consult.questions.QuestionFloatController;
import com.briretec.live.consult.questions.WatcherQuestionListFragment;
import com.briretec.live.consult.view.AHChatQuestionInputView;
import com.briretec.live.consult.view.LiveConsultChatBoxView;
import com.briretec.live.scene.WatcherScene;
import com.briretec.live.scene.watcher.AHLiveWatcherScene;
import com.briretec.live.view.AHChatInputEnterView;
import com.briretec.live.view.LiveLoadingView;
import com.briretec.player.util.CostTracker;
import com.briretec.router.core.AHRouter;
import com.briretec.rtccore.constant.RtcEventInfo;
import com.briretec.rtccore.engine.domain.biz.AHRtcEngineState;
import com.briretec.rtccore.listener.RoomEventListener;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.diandian.util.LogFacade;

import de.greenrobot.event.EventBus;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description: 观看播放页面
 */
@Route(path = "/live_consult_route/watching")
public class OnlineWatcherActivity extends AHBaseActivity implements MutableValueSource,
        SceneStateListener, SceneNoticeListener, RoomEventListener {

    static final String TAG = OnlineWatcherActivity.class.getName();

    String roomId; //房间号

    public String liveId; //房间号对应的liveId

    public String doctorId; // 医生ID

    /**
     * Set in onCreate. It is the base for totalDelayTime in the PLAYER_PLAY report and is passed
     * to trackEnterLive.
     */
    public long startTime; // 开始播放时间

    /**
     * Set only when a PLAYER_START_LOAD_URL notice arrives, and used for playerDelayTime in the
     * PLAYER_PLAY report; it stays 0 until that notice.
     */
    public long playStartTime; //开始播放视频时间

    String hospitalId;

    private String queueNo;

    /**
     * Rebuilt by initFromIntent only when it is absent or its room or live id differs from the
     * intent's. With the same ids it is reused as is, together with its registered components.
     */
    WatcherScene watcherScene;

    private ViewGroup watcherContainer;

    /**
     * Hidden during a meeting. setControlsVisible leaves it alone when the page was started from a
     * call.
     */
    ChatInputEnterComponent inputEnterComponent;

    private ChatInputComponent questionInputComponent;

    private ChatRoomComponent chatBoxComponent;

    private DebugToggleComponent debugComponent;

    private LoadingComponent loadingComponent;

    private AHLiveWaitingBottomComponentC waitingBottomComponent;

    private ChatBoxSayHelloComponent sayHelloComponent;

    private QuestionFloatController questionListComponent;

    private LiveConsultViewModel consultViewModel;

    private AHLiveViewModel liveViewModel;

    private LiveBottomBarComponent meetingBarComponent;

    private VideoSurfaceComponent meetingRoomComponent;

    /**
     * Created once and kept across scene rebuilds. It starts GONE and becomes visible only through
     * showMeetingControl(true).
     */
    private GroupBlockProxy meetingControlComponent;

    /**
     * Survives scene rebuilds. registerComponents reattaches it to this activity instead of
     * creating a new one.
     */
    private BaseMeetingComponent meetingPresenter;

    /**
     * When non-null, a CLOSE_LIVE notice shows the ended toast even outside a meeting.
     */
    DiagnoseInfo diagnoseInfo;

    /**
     * A non-empty value makes the back key start the float window instead of closing the page.
     */
    private String fromSource; // 是否需要展示浮窗

    private String bizType;

    private String source; // 埋点信息

    /**
     * True only when the extra is exactly the string "true". Meeting setup then runs at once,
     * onResume never restarts playback, and setControlsVisible skips the input entry.
     */
    private boolean startFromCalling = false;

    /**
     * While false, a DIAGNOSE_QUEUE_CHANGED notice reloads the question list.
     */
    private boolean meetingJoined = false;

    /**
     * Holds one entry when the intent carries both a definition and a url. Otherwise it is null
     * and the scene picks its own source through watch().
     */
    private List<AHUrlBean> preUrls;

    /**
     * Replaced by bindMessage, which destroys the previous manager first, so only one is kept at a
     * time.
     */
    private LiveChatManager messageClient;

    /**
     * The last conversation bound. observeRoomData compares against it so that repeated room info
     * does not rebind the chat.
     */
    private String conversationId;

    private long lastActionTime = 0L;

    /**
     * Skips the restart on the first onResume, because initFromIntent has already started playback
     * by then.
     */
    private boolean firstResume = true;

    /**
     * Latest target state reported to onStateChanged, and null until the first change. The meeting
     * state gates the back-key dialog, the resume restart and the close toast.
     */
    protected AHLiveSceneState sceneState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CostTracker.markPreTime();
        LogFacade.warn(TAG, "onCreate|" + JSONObject.toJSONString(getIntent().getExtras()));
        startTime = System.currentTimeMillis();
        setContentView(R.layout.act_online_watcher);
        watcherContainer = findViewById(R.id.watcher_container);
        hideActionBar();
        setStatusBar(this);
        // Shows a toast only on cellular types (2G to 5G); Wi-Fi and other types stay silent.
        checkNetworkType();
        //设置屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Needed for the onEventMainThread handlers to receive events; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        // Must run after setContentView, because watchLive adds the scene view into
        // watcherContainer.
        initFromIntent();
    }

    private void initFromIntent() {
        Intent intent = getIntent();
        //组件数据初始化
        startFromCalling = "true".equals(intent.getStringExtra("startFromCalling"));
        fromSource = intent.getStringExtra("from");
        bizType = intent.getStringExtra("bizType");
        roomId = intent.getStringExtra("roomId");
        liveId = intent.getStringExtra("liveId");
        doctorId = intent.getStringExtra("doctorId");
        hospitalId = intent.getStringExtra("hospitalId");
        queueNo = intent.getStringExtra("queueNo");
        source = intent.getStringExtra("source");
        String clarity = intent.getStringExtra("definition");
        // A missing url becomes "", so decode never receives null. The single-argument decode uses
        // the platform default encoding.
        String url = URLDecoder.decode(intent.getStringExtra("url") != null ?
                intent.getStringExtra("url") : "");
        String type = intent.getStringExtra("format");
        // Both definition and url must be non-empty. For example, definition "hd" with no url
        // leaves preUrls null, and the alarm below fires.
        if (!TextUtils.isEmpty(clarity) && !TextUtils.isEmpty(url)) {
            LogFacade.warn(TAG, "has pre url|" + url);
            preUrls = new ArrayList<>();
            AHUrlBean preUrl = new AHUrlBean();
            preUrl.definition = clarity;
            preUrl.path = url;
            preUrl.format = type;
            preUrls.add(preUrl);
        } else {
            preUrls = null;
        }
        // Reports an alarm (code "1000") with the page source each time the page opens without a
        // preloaded url.
        if (preUrls == null || preUrls.isEmpty()) {
            Map<String, String> params = new HashMap<>();
            params.put("pageSource", source);
            params.put("pageName", "liveOnline");
            LiveTracker.commitAlarm("pre_url_check", "1000", "no pre url", params);
        }
        // Common tracking params are reset before the new ids are put. A page reused through
        // onNewIntent therefore carries no ids from the previous room.
        LiveTracker.getInstance().clearCommonParams();
        LiveTracker.getInstance().putCommonParam("doctor_id", doctorId);
        LiveTracker.getInstance().putCommonParam("hospital_id", hospitalId);
        LiveTracker.getInstance().putCommonParam("live_id", liveId);
        LiveTracker.getInstance().putCommonParam("bizType", bizType);
        LogFacade.warn(TAG, "initView|roomId:" + roomId + "|liveId:" + liveId + "|doctorId:" + doctorId);
        if (watcherScene == null || !watcherScene.getRoomId().equals(roomId) || !watcherScene.getLiveId().equals(liveId)) {
            if (watcherScene != null) {
                try {
                    // The old scene is torn down before the new one is built. An
                    // IllegalAccessException is only logged, and the rebuild still goes on.
                    watcherScene.destroy();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                    LogFacade.error("", "liveWatcher destroy exception: " + e.getMessage());
                }
            }
            watcherScene = new WatcherScene(this, roomId, liveId, false);
            //清理viewmodel
            getViewModelStore().clear();
            // Components must exist before initViewModels, because its observers reach
            // bindMessage, which uses the question input and chat box components.
            registerComponents();
            initViewModels();
            watcherScene.setLiveEventListener(this);
            watcherScene.setLiveStateListener(this);
            watcherScene.setRoomStateListener(this);
        } else {
            LogFacade.warn("", "liveWatcher has already exist: " + watcherScene);
        }
        // Runs even when the scene was reused, so a repeated intent for the same room issues a
        // fresh watch.
        watchLive();
        // Launched from a call: prepare RTC, add the video surface for this room and show meeting
        // controls. Showing the controls also stops the stream.
        if (startFromCalling) {
            hideNotLoginView();
            initMeetingComponent(roomId);
            showMeetingControl(true);
        }
        observeState();
    }

    private void observeState() {
        liveViewModel.getLiveDetail().observe(this, new LiveDetailObserver(this));
    }

    private void watchLive() {
        // A preloaded url takes precedence over the scene's own source lookup.
        if (preUrls != null && preUrls.size() > 0) {
            watcherScene.watch(preUrls);
        } else {
            watcherScene.watch();
        }
        AHLiveWatcherScene scene = watcherScene.getScene();
        if (scene != null) {
            ((AHLiveWatcherScene)scene).setMutePlay(false);
        }
        // Reports entry with the onCreate timestamp, so the reported time covers everything since
        // the page was created.
        watcherScene.trackEnterLive(startTime);
        View watcherView = null;
        try {
            // getView can throw IllegalAccessException. The view then stays null and the else
            // branch below only logs.
            watcherView = watcherScene.getView();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            MessageUtils.showToast("直播View异常: " + e.getMessage());
        }
        // The view is attached only when it is not already a child, so a later resume that calls
        // watchLive again does not add it twice.
        if (watcherView != null && watcherContainer.indexOfChild(watcherView) == -1) {
            // Drops any view left by a previous scene before the current one is added.
            watcherContainer.removeAllViews();
            ((ViewGroup)questionInputComponent.getView().getParent()).setFitsSystemWindows(true);
            watcherContainer.addView(watcherView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // Tapping the video area hides the soft keyboard opened by the chat input.
            watcherView.setOnClickListener((v) -> hideKeyboard(v));
            // The page now shows the stream itself, so the float window is closed.
            watcherScene.stopFloatWindow();
        } else {
            LogFacade.warn(TAG, "watchLive|watcherView is null or watcherView has added, watcherView:" + watcherView);
        }
    }

    /**
     * With HIDE_IMPLICIT_ONLY, the keyboard is hidden only if the user did not open it explicitly.
     * It uses the application's input manager and the tapped view's window token.
     */
    private static void hideKeyboard(View view) {
        ((InputMethodManager)(GlobalConfig.getApplication()).getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    private void registerComponents() {
        // LAYER1 holds the background, the loading view and, in a meeting, the video surface. The
        // other layers hold the title, bottom controls and content corners.
        watcherScene.registerComponent(IAHBaseScene.LayerEnum.LAYER1, new TopBackgroundComponent(this));
        TitleBarComponent titleBarComponent = new TitleBarComponent(this);
        // Title bar clicks go through ClickCounterListener, whose callback is addToTopView.
        titleBarComponent.setClickListener(new ClickCounterListener((v) -> { addToTopView(v); }));
        // The title bar and the close button share one container registered on the top title
        // layer.
        DualSceneContainerComponent titleCloseComponent = new DualSceneContainerComponent(this,
                titleBarComponent, new CloseComponent(this));
        watcherScene.registerComponent(IAHBaseScene.LayerEnum.LAYER2_TOP_TITLE, titleCloseComponent);
        inputEnterComponent = new ChatInputEnterComponent(this, new AHChatInputEnterView(this));
        watcherScene.registerComponent(IAHBaseScene.LayerEnum.LAYER2_BOTTOM_CONTROLLER, inputEnterComponent);
        questionInputComponent = new ChatInputComponent(this, new AHChatQuestionInputView(this));
        watcherScene.registerComponent(IAHBaseScene.LayerEnum.LAYER2_BOTTOM_CONTROLLER, questionInputComponent);
        // The waiting bar is handed to the bottom bar and also registered on LAYER3 on its own; it
        // starts INVISIBLE.
        waitingBottomComponent = new AHLiveWaitingBottomComponentC(this, liveId, null);
        meetingBarComponent = new LiveBottomBarComponent(this, waitingBottomComponent);
        watcherScene.registerComponent(IAHBaseScene.LayerEnum.LAYER3, meetingBarComponent);
        // The presenter is created on the first build only, and later builds reattach it. The
        // proxy wrapping it is likewise created once.
        if (meetingPresenter == null) {
            meetingPresenter = new BaseMeetingComponent(this);
        } else {
            meetingPresenter.attach(this);
        }
        if (meetingControlComponent == null) {
            meetingControlComponent = new GroupBlockProxy(meetingPresenter);
        }
        watcherScene.registerComponent(IAHBaseScene.LayerEnum.LAYER2_BOTTOM_CONTROLLER, meetingControlComponent);
        meetingControlComponent.getView().setVisibility(View.GONE);
        waitingBottomComponent.setVisibility(View.INVISIBLE);
        watcherScene.registerComponent(IAHBaseScene.LayerEnum.LAYER3, waitingBottomComponent);
        questionListComponent = new QuestionFloatController(this, false);
        questionListComponent.setQuestionClickListener(new QuestionClickListener(this));
        watcherScene.registerComponent(IAHBaseScene.LayerEnum.LAYER2_CONTENT1_BOTTOM_LEFT, questionListComponent);
        chatBoxComponent = new ChatRoomComponent(this, new LiveConsultChatBoxView(this, liveId));
        watcherScene.registerComponent(IAHBaseScene.LayerEnum.LAYER2_CONTENT1_BOTTOM_LEFT, chatBoxComponent);
        sayHelloComponent = new ChatBoxSayHelloComponent(this);
        sayHelloComponent.setOnSayHelloClickListener((index, content) -> sendSayHello(index, content));
        watcherScene.registerComponent(IAHBaseScene.LayerEnum.LAYER2_CONTENT1_BOTTOM_LEFT, sayHelloComponent);
        // The loading view's retry action restarts playback through rewatch.
        loadingComponent = new LoadingComponent(this, new LiveLoadingView(this), () -> rewatch());
        watcherScene.registerComponent(IAHBaseScene.LayerEnum.LAYER1, loadingComponent);
        watcherScene.registerComponent(IAHBaseScene.LayerEnum.LAYER2_CONTENT1_TOP_LEFT, new LiveTopicComponent(this, roomId, liveId));
        // The group card gets true when the role is 1.
        watcherScene.registerComponent(IAHBaseScene.LayerEnum.LAYER2_CONTENT1_TOP_LEFT, new GroupCardComponent(this, LiveRoleUtils.getRole() == 1));
        RedPacketComponent redPacketComponent = new RedPacketComponent(this, true);
        watcherScene.registerComponent(IAHBaseScene.LayerEnum.LAYER2_CONTENT1_TOP_LEFT, redPacketComponent);
        WordLinkComponent wordLinkComponent = new WordLinkComponent(this);
        RectangleLinkComponent rectangleLinkComponent = new RectangleLinkComponent(this);
        SquareLinkComponent squareLinkComponent = new SquareLinkComponent(this);
        IndexedLinkComponent indexedLinkComponent = new IndexedLinkComponent(this, 1);
        watcherScene.registerComponent(IAHBaseScene.LayerEnum.LAYER2_CONTENT1_TOP_RIGHT, wordLinkComponent);
        watcherScene.registerComponent(IAHBaseScene.LayerEnum.LAYER2_CONTENT1_TOP_RIGHT, rectangleLinkComponent);
        watcherScene.registerComponent(IAHBaseScene.LayerEnum.LAYER2_CONTENT1_TOP_RIGHT, squareLinkComponent);
        watcherScene.registerComponent(IAHBaseScene.LayerEnum.LAYER2_CONTENT1_TOP_RIGHT, indexedLinkComponent);
        // The flag is read only while components are registered, so turning it on affects only
        // scenes built afterwards.
        if (ConsultFlags.enabled) {
            debugComponent = new DebugToggleComponent(this);
            watcherScene.registerComponent(IAHBaseScene.LayerEnum.LAYER2_CONTENT1_TOP_LEFT, debugComponent);
        }
        // Market links receive the app key, doctor id and live id, and open pages through
        // FullScreenH5Opener.
        MarketLinksComponent marketLinksComponent = new MarketLinksComponent(this,
                AppInfoHelper.getAppKey(), doctorId, liveId, new FullScreenH5Opener(this, this));
        watcherScene.registerComponent(IAHBaseScene.LayerEnum.LAYER2_CONTENT1_BOTTOM_RIGHT, marketLinksComponent);
        // For role 2, following is off, the bottom meeting bar is deactivated, and all five link
        // components block nativeJumpMode.
        if (LiveRoleUtils.getRole() == 2) {
            titleBarComponent.setFollowEnabled(false);
            titleBarComponent.disableFollow();
            meetingBarComponent.deactivate();
            wordLinkComponent.blockLink(AHLiveConstants.nativeJumpMode);
            rectangleLinkComponent.blockLink(AHLiveConstants.nativeJumpMode);
            squareLinkComponent.blockLink(AHLiveConstants.nativeJumpMode);
            indexedLinkComponent.blockLink(AHLiveConstants.nativeJumpMode);
            marketLinksComponent.blockLink(AHLiveConstants.nativeJumpMode);
        }
    }

    /**
     * Static, and it ignores the clicked view. It only turns on the global debug flag, which
     * registerComponents reads on the next scene build.
     */
    private static void addToTopView(View view) {
        ConsultFlags.enabled = true;
        MessageUtils.showToast("重入直播间生效");
    }

    /**
     * Sends the chosen greeting as a question-input text tagged with msgSourceFlag "liveAppHi". It
     * does nothing before the input component exists.
     */
    private void sendSayHello(int index, String content) {
        if (questionInputComponent != null) {
            HashMap<String, String> attachments = new HashMap<>();
            attachments.put("msgSourceFlag", "liveAppHi");
            questionInputComponent.sendText(content, attachments);
        }
    }

    /**
     * 重新播放
     */
    private void rewatch() {
        // Calls watch() without the preloaded urls, so the retry uses the scene's own source
        // lookup.
        watcherScene.watch();
    }

    /**
     * After login, rebinds the chat with the last conversation id seen by observeRoomData and
     * reloads the question queue.
     */
    public void onEventMainThread(AHLiveLoginSuccessEvent event) {
        bindMessage(conversationId, liveId);
        if (consultViewModel != null) {
            consultViewModel.loadQuestions(liveId);
        }
    }

    /**
     * Opens the question list dialog focused on the clicked question.
     */
    public void onEventMainThread(QuestionMsgClickEvent event) {
        LogFacade.warn(TAG, "question msg clicked");
        showQuestionList(event.liveId, event.questionId);
    }

    /**
     * Destroys any previous manager, then hands the new one to both the question input and the
     * chat box. Both components must already be registered.
     */
    public void bindMessage(String conversationId, String liveId) {
        if (messageClient != null) {
            messageClient.destroy();
        }
        messageClient = new LiveChatManager(conversationId, liveId);
        questionInputComponent.setChatManager(messageClient);
        chatBoxComponent.bindChatRoom(messageClient);
    }

    /**
     * 检查移动wifi网络
     */
    private void checkNetworkType() {
        // Only a toast is shown; playback is not blocked on cellular.
        NetworkType type = NetworkChecker.getNetworkType(this);
        if (NetworkType.NETWORK_2G.equals(type) || NetworkType.NETWORK_3G.equals(type)
                || NetworkType.NETWORK_4G.equals(type) || NetworkType.NETWORK_5G.equals(type)) {
            MessageUtils.showToast("正在使用非wifi网络");
        }
    }

    /**
     * 初始化ViewModels
     */
    private void initViewModels() {
        // Both models come from this activity's store, which initFromIntent has just cleared, so
        // they start empty for the new room.
        consultViewModel = ViewModelProviders.of(this).get(LiveConsultViewModel.class);
        liveViewModel = ViewModelProviders.of(this).get(AHLiveViewModel.class);
        // Live info drives the chat binding and the visibility of the interaction controls.
        liveViewModel.getLiveInfo().observe(this, (data) -> { observeRoomData(data); });
        liveViewModel.getKnowledgePair().observe(this, new WarnAlertObserver(this));
        // Initial loads run after the observers are attached: the question queue, the first
        // question page and the live detail.
        consultViewModel.loadQuestions(liveId);
        consultViewModel.loadQuestionPage(liveId, 1);
        liveViewModel.fetchLiveDetail(liveId);
        consultViewModel.getDiagnoseInfoC().observe(this, new DiagnoseObserver(this));
    }

    private void observeRoomData(AHLiveInfo roomInfo) {
        LogFacade.warn(TAG, "observeRoomData|onChanged|" + JSONObject.toJSONString(roomInfo));
        if (roomInfo == null) {
            return;
        }
        // The conversation comes from the room's fixed properties.
        String conversationId = roomInfo.liveFixedProperties.conversationId;
        // Rebinds only when the id differs from the last one. The field starts null, so the first
        // room info always binds; an unchanged "c1" arriving again does not.
        if (!conversationId.equals(this.conversationId)) {
            LogFacade.warn(TAG, "onLiveInfoChanged|conversationId changed");
            this.conversationId = conversationId;
            bindMessage(conversationId, roomInfo.liveFixedProperties.liveId);
        }
        updateInteractionState(roomInfo);
    }

    /**
     * Reads a JSON "proto" entry from the host's extra info. An empty or missing entry, or any
     * null link in the chain, shows the controls. {"allowInteraction":false} hides them, and true
     * shows them.
     */
    private void updateInteractionState(AHLiveInfo roomInfo) {
        if (roomInfo != null && roomInfo.liveFixedProperties != null &&
                roomInfo.liveFixedProperties.hostInfo != null && roomInfo.liveFixedProperties.hostInfo.extraInfo != null) {
            String esJson = roomInfo.liveFixedProperties.hostInfo.extraInfo.get("proto");
            if (TextUtils.isEmpty(esJson)) {
                setControlsVisible(true);
                return;
            }
            AHLiveDetailOutdata.Proto proto = JSONObject.parseObject(esJson, AHLiveDetailOutdata.Proto.class);
            if (!proto.allowInteraction) {
                setControlsVisible(false);
                return;
            }
        }
        setControlsVisible(true);
    }

    /**
     * GONE collapses the views' space. The input entry is left alone when started from a call,
     * since meeting controls manage it then.
     */
    void setControlsVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        if (questionListComponent != null) {
            questionListComponent.getView().setVisibility(visibility);
        }
        if (chatBoxComponent != null) {
            chatBoxComponent.getView().setVisibility(visibility);
        }
        if (inputEnterComponent != null && !startFromCalling) {
            inputEnterComponent.getView().setVisibility(visibility);
        }
    }

    /**
     * Reports the live id to callers of MutableValueSource.
     */
    @Override
    public String getValue() {
        return liveId;
    }

    /**
     * Refreshes the live base info by bizType and roomId when the page comes back from stopped. It
     * does nothing before a scene exists.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (watcherScene == null) {
            return;
        }
        LogFacade.warn(TAG, "onRestart|playMode");
        liveViewModel.fetchLiveBaseInfo(bizType, roomId);
    }

    /**
     * The stream is stopped only when showNotLoginView returns false, that is, when the app's
     * process is no longer foreground. A failure to stop is shown as a toast.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (!showNotLoginView()) {
            try {
                //如果到后台了则停止拉流
                watcherScene.stopWatch();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                MessageUtils.showToast(e.getMessage());
            }
            LogFacade.warn(TAG, "onStop|toBackGround");
        }
    }

    /**
     * 问题列表弹框
     */
    final void showQuestionList(String liveId, String questionId) {
        DialogManager.getInstance().show(
                WatcherQuestionListFragment.newInstance(liveId, questionId, doctorId));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The dialog manager is registered on every resume and unregistered only in onDestroy.
        DialogManager.getInstance().register(this);
        consultViewModel.loadQuestionPage(liveId, 1);
        // On later resumes, for example back from the background after onStop stopped the stream,
        // playback restarts. This does not happen when started from a call or while in a meeting.
        if (!firstResume && !startFromCalling && AHLiveSceneState.STATE_WATCHER_MEETING != sceneState) {
            watchLive();
        }
        firstResume = false;
    }

    @Override
    protected void onDestroy() {
        // After unregistering, the keep-screen-on flag is cleared and the scene is destroyed. A
        // destroy failure is only printed.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        DialogManager.getInstance().unregister(this);
        //清除屏幕常亮标志位
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        try {
            watcherScene.destroy();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes initFromIntent read the new extras. The same room and live ids reuse the
        // existing scene, while new ones rebuild it.
        setIntent(intent);
        //重新获取数据
        initFromIntent();
    }

    /**
     * Returns true when a running process named after this package has IMPORTANCE_FOREGROUND, and
     * false otherwise or when the list is null.
     */
    public boolean showNotLoginView() {
        ActivityManager activityManager = (ActivityManager) getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        LogFacade.info(TAG, "onBackPressed|fromGroup: " + fromSource);
        // During a meeting, leaving asks for confirmation through a two-button dialog handled by
        // EndConsultListener.
        if (sceneState == AHLiveSceneState.STATE_WATCHER_MEETING) {
            TwoButtonDialog dialog = new TwoButtonDialog(getActivity())
                    .setTitle("退出直播间将会结束连麦问诊服务，确定要退出直播间吗");
            dialog.setButtonTexts("取消", "确定").setListener(new EndConsultListener(this)).show();
        } else if (!TextUtils.isEmpty(fromSource)) {
            // With a non-empty from value, the page hands its intent extras to the float window,
            // and ConsultCallback handles the result.
            watcherScene.startFloatWindow(getIntent().getExtras(), new ConsultCallback(this));
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Closes the page the way the back key does outside a meeting; used once leaving is settled
     * (meeting ended, or the float window asked for).
     */
    void leaveRoom() {
        super.onBackPressed();
    }

    @Override
    public String getPageName() {
        return "living";
    }

    /**
     * Starts from the common tracking params and then overrides page fields. Role 1 gives ev_ct
     * "live" and logkey "living"; other roles give empty strings.
     */
    @Override
    public Map<String, String> getPageUTParams() {
        Map<String, String> utParams = new HashMap<>();
        utParams.putAll(LiveTracker.getInstance().getCommonParams());
        int role = LiveRoleUtils.getRole();
        String ev_ct = role == 1 ? "live" : "";
        String logkey = role == 1 ? "living" : "";
        utParams.put("ev_ct", ev_ct);
        utParams.put("logkey", logkey);
        utParams.put("doctorId", doctorId);
        utParams.put("user_id", AppInfoHelper.getAppKey());
        utParams.put("live_id", liveId);
        return utParams;
    }

    @Override
    public String getPageSpmB() {
        return "living";
    }

    @Override
    public boolean isExposureEnabled() {
        return true;
    }

    @Override
    public void onNotice(LiveEvent event) {
        LogFacade.info(TAG, "onLiveEvent|liveEventEnum: " + event.eventType.name() + ", extensions: " + event.content + ", bizExtensions: " + event.extensions);
        if (event == null) {
            return;
        }
        // Only BIZ_NOTICE reads this map, and it returns early when the map is null.
        Map<String, String> data = event.content;
        switch (event.eventType) {
            case CLOSE_LIVE: //直播关闭
            {
                try {
                    // The ended toast appears only in a meeting or when diagnose info exists. The
                    // finish page is opened with the live id either way, and the page then closes.
                    if (sceneState == AHLiveSceneState.STATE_WATCHER_MEETING || diagnoseInfo != null) {
                        MessageUtils.showToast("直播已结束");
                    }
                    Map<String, String> liveExtrasInfo = new HashMap<>();
                    liveExtrasInfo.put("liveId", liveId);
                    AHRouter.open(GlobalConfig.getApplication(), "/flutter/live/finish", liveExtrasInfo);
                    finish();
                } catch (Exception e) {
                    LogFacade.error(TAG, "liveFinish provider fail|" + e.getMessage());
                }
            }
            break;
            case PLAYER_START_LOAD_URL:
                //开始请求播放地址
                playStartTime = System.currentTimeMillis();
                break;
            case PLAYER_PLAY: //播放成功
                // Reports first-open delay. For example, startTime 1000, playStartTime 1800 and
                // now 2500 give totalDelayTime 1500 and playerDelayTime 700.
                Map<String, String> playEvent = new HashMap<>();
                playEvent.put("ARG1", bizType);
                playEvent.put("ARG2", "FisrtOpenDelay");
                Map<String, String> delayEvent = new HashMap<>();
                delayEvent.put("userId", AppInfoHelper.getAppKey());
                delayEvent.put("totalDelayTime", String.valueOf(System.currentTimeMillis() - startTime));
                delayEvent.put("playerDelayTime", String.valueOf(System.currentTimeMillis() - playStartTime));
                // room_id and live_id are read back from the common tracking params.
                delayEvent.put("roomId", LiveTracker.getInstance().getCommonParams().get("room_id"));
                delayEvent.put("liveId", LiveTracker.getInstance().getCommonParams().get("live_id"));
                playEvent.put("ARG3", JSON.toJSONString(delayEvent));
                // Sent as a page-view event with id "19999" under this page's name.
                TrackHelper.trackPageView(getPageName(), "19999", playEvent);
                break;
            case BIZ_NOTICE: //一些业务通知
            {
                if (data == null) {
                    return;
                }
                // Business notices carry their kind in noticeAction, and an empty value is
                // ignored.
                String noticeAction = data.get("noticeAction");
                LogFacade.info(TAG, "voice-->> waiting -->> noticeAction: " + noticeAction);
                if (!TextUtils.isEmpty(noticeAction)) {
                    switch (noticeAction) {
                        case "DIAGNOSE_QUEUE_CHANGED":
                            // The queue is reloaded only while meetingJoined is false.
                            if (!meetingJoined) {
                                consultViewModel.loadQuestions(liveId);
                            }
                            break;
                        case "DOCTOR_REJECT_USER_DIAGNOSE":
                            break;
                        case "QUESTIONS_CHANGED": {
                            // With the list dialog open, the first page is reloaded. Otherwise
                            // only the badge count is updated: "7" gives 7, and a missing or
                            // non-numeric value gives 0.
                            if (DialogManager.getInstance().findDialog(WatcherQuestionListFragment.class) != null) {
                                consultViewModel.loadQuestionPage(liveId, 1);
                            } else {
                                int num = 0;
                                try {
                                    num = Integer.parseInt(event.extensions.get("questionNum"));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                consultViewModel.getNumber().setValue(num);
                            }
                        }
                        break;
                        case "QUESTION_ANSWERING": {
                            // The question being answered is built from the notice extensions and
                            // floated over the chat.
                            AHLiveDetailOutdata.Extensions.Question question = new AHLiveDetailOutdata.Extensions.Question();
                            question.id = event.extensions.get("id");
                            question.question = event.extensions.get("question");
                            question.followNum = event.extensions.get("followNum");
                            questionListComponent.showQuestion(question);
                        }
                        break;
                        case "QUESTION_ANSWERED": {
                            // The floating question is removed once it has been answered.
                            questionListComponent.dismiss();
                        }
                        break;
                        default:
                            break;
                    }
                }
                break;
            }
            default:
                break;
        }
        if (null != loadingComponent) {
            //收到第一帧事件
            if (AHLiveEventEnum.PLAYER_FIRST_FRAME_RENDERED == event.eventType) {
            }
        }
    }

    /**
     * On Lollipop and later, the status bar is made transparent with content drawn behind it; on
     * KitKat, it is made translucent. The final call sets light status bar plus layout fullscreen,
     * replacing the whole system UI value set earlier. Any exception is only printed.
     */
    public void setStatusBar(Activity activity) {
        try {
            Window window = activity.getWindow();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStateChanged(AHLiveSceneState from, AHLiveSceneState to, AHLiveSceneOperation on) {
        LogFacade.warn(TAG, "onStateChanged|from:" + from + "|to:" + to + "|on:" + on);
        // Only the target state is kept; from and on are only logged.
        sceneState = to;
    }

    public void hideNotLoginView() {
        // Prepares RTC on the underlying scene, when one exists. The call-start path runs this
        // before the meeting components are added.
        if (watcherScene != null && watcherScene.getScene() != null) {
            watcherScene.getScene().prepareRtc();
        }
    }

    /**------------------------------------------------ 连麦相关 ----------------------------------------------------**/

    public void initMeetingComponent(String channelId) {
        // Adds the video surface for the given channel on LAYER1.
        meetingRoomComponent = new VideoSurfaceComponent(this);
        meetingRoomComponent.setChannelId(channelId);
        watcherScene.registerComponent(IAHBaseScene.LayerEnum.LAYER1, meetingRoomComponent);
        ViewGroup smallVideoContainer = meetingRoomComponent.getSmallContainer();
        // A view can have only one parent. The small video container is therefore detached before
        // ActivityScene places it on LAYER3.
        if (smallVideoContainer != null && smallVideoContainer.getParent() != null) {
            ((ViewGroup)(smallVideoContainer.getParent())).removeView(smallVideoContainer);
        }
        watcherScene.registerComponent(IAHBaseScene.LayerEnum.LAYER3, new ActivityScene(this, smallVideoContainer));
    }

    @Override
    public void onRoomStateChanged(AHRtcEngineState from, AHRtcEngineState to) {
        LogFacade.warn(TAG, "onRoomStateChanged|" + from + "|" + to);
        // Any move into STATE_MEETING shows the meeting controls. Only leaving the room from
        // STATE_MEETING hides them; other transitions are ignored.
        if (to == AHRtcEngineState.STATE_MEETING) {
            //进行了连麦
            showMeetingControl(true);
        } else if (from == AHRtcEngineState.STATE_MEETING && to == AHRtcEngineState.STATE_LEAVED_ROOM) {
            //结束了连麦
            showMeetingControl(false);
            MessageUtils.showToast("连麦已结束");
        }
    }

    /**
     * 改变连麦变化
     */
    private void showMeetingControl(boolean show) {
        LogFacade.warn(TAG, "showMeetingControl|" + show);
        // Showing the controls creates a session for this room from the registered
        // RtcSessionFactory and starts the meeting. INVISIBLE keeps the bottom bar's space, and
        // the stream stop ignores errors.
        if (show) {
            if (meetingControlComponent != null && meetingControlComponent.getView() != null) {
                meetingControlComponent.getView().setVisibility(View.VISIBLE);
            }
            if (meetingPresenter != null) {
                meetingPresenter.setSession(ServiceRegistry.getInstance().get(RtcSessionFactory.class).createSession(roomId));
                meetingPresenter.startMeeting();
            }
            if (meetingBarComponent != null && meetingBarComponent.getView() != null) {
                meetingBarComponent.getView().setVisibility(View.INVISIBLE);
            }
            if (inputEnterComponent != null && inputEnterComponent.getView() != null) {
                inputEnterComponent.getView().setVisibility(View.INVISIBLE);
            }
            if (meetingRoomComponent != null && meetingRoomComponent.getView() != null) {
                meetingRoomComponent.getView().setVisibility(View.VISIBLE);
            }
            try {
                watcherScene.stopWatch();
            } catch (Exception ignore) {
            }
        } else {
            // Hiding the controls reverses each visibility change and resumes watch() without the
            // preloaded urls.
            if (meetingBarComponent != null && meetingBarComponent.getView() != null) {
                meetingBarComponent.getView().setVisibility(View.VISIBLE);
            }
            if (inputEnterComponent != null && inputEnterComponent.getView() != null) {
                inputEnterComponent.getView().setVisibility(View.VISIBLE);
            }
            if (meetingControlComponent != null && meetingControlComponent.getView() != null) {
                meetingControlComponent.getView().setVisibility(View.GONE);
            }
            if (meetingRoomComponent != null && meetingRoomComponent.getView() != null) {
                meetingRoomComponent.getView().setVisibility(View.INVISIBLE);
            }
            watcherScene.watch();
        }
    }

    @Override
    public void setValue(String value) {
        // The value is used as the channel id, and each call registers a new video surface and
        // container.
        initMeetingComponent(value);
    }

    /**
     * RTC room events get no handling on this page.
     */
    @Override
    public void onRoomEvent(RtcEventInfo event) {

    }
}
