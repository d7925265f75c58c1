/*
 * Runs the broadcasting screen of a live consult: it asks for audio, camera and storage
 * permissions, then builds a StreamerScene2 preview and attaches it to the layout. It hangs the
 * top, bottom, topic, red packet, question, market and link blocks on the scene, then observes two
 * view models so room info, likes, watchers, topics and RTC state reach those blocks. Clicks, the
 * back key, scene notices and engine state changes are turned into confirmation dialogs and into
 * calls on the scene. The start flow runs requestStartPermissions, then tryStartLive, then
 * prepareLive on the scene. Package-private fields such as previewResponse, diagnoseInfo and
 * sceneState are read by the methods here and are reachable from the many helper objects that
 * receive this activity.
 */
package com.briretec.livestreamer.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONObject;
import com.briretec.ahpermission.PermissionHelper;
import com.briretec.client.base.AHBaseActivity;
import com.briretec.client.live.module.res.R;
import com.briretec.client.livebase.bean.AHLiveInfo;
import com.briretec.client.livebase.business.out.AHLiveDetailOutdata;
import com.briretec.client.livebase.config.LiveFlags;
import com.briretec.client.livebase.constant.AHLiveConstants;
import com.briretec.client.livebase.custom.redpacket.LiveRoomRedPacketView;
import com.briretec.client.livebase.dialog.BreakWarnDialog;
import com.briretec.client.livebase.dialog.RoomReminderDialog;
import com.briretec.client.livebase.dialog.TitledTwoButtonDialog;
import com.briretec.client.livebase.dialog.TwoButtonDialog;
import com.briretec.client.livebase.event.QuestionMsgClickEvent;
import com.briretec.client.livebase.notice.AHLiveEventEnum;
import com.briretec.client.livebase.notice.LiveEvent;
import com.briretec.client.livebase.scene.AHLiveSceneState;
import com.briretec.client.livebase.scene.SceneNoticeListener;
import com.briretec.client.livebase.scene.old.BlockEnum;
import com.briretec.client.livebase.util.LiveConfigHelper;
import com.briretec.client.livebase.util.LiveTracker;
import com.briretec.client.network.NetworkType;
import com.briretec.client.livebase.viewmodel.AHLiveViewModel;
import com.briretec.client.service.ServiceRegistry;
import com.briretec.client.service.spi.ValueLookup;
import com.briretec.client.uitils.MessageUtils;
import com.briretec.live.streamer.callback.StateCallback;
import com.briretec.live.streamer.scene.StreamerScene2;
import com.briretec.live.streamer.segment.SegmentTextureObserver;
import com.briretec.live.streamer.countdown.PrepareStartDialog;
import com.briretec.livestreamer.bean.CurrentDiagnoseInfo;
import com.briretec.livestreamer.bean.LiveRoomPreviewResponse;
import com.briretec.livestreamer.business.LiveDoctorApi;
import com.briretec.livestreamer.consultcache.LiveConsultConfigCache;
import com.briretec.livestreamer.metting.bottom.BottomDialogManager;
import com.briretec.livestreamer.metting.bottom.LiveConsultMeetingBoard;
import com.briretec.livestreamer.metting.bottom.fragment.ReserveUsersFragment;
import com.briretec.livestreamer.metting.bottombar.BottomBarView;
import com.briretec.livestreamer.metting.bottombar.MeetingPresenter;
import com.briretec.livestreamer.metting.QuitRoomDialog;
import com.briretec.livestreamer.model.LiveConsultViewModel;
import com.briretec.livestreamer.questions.QuestionFloatController;
import com.briretec.livestreamer.questions.QuestionListFragment;
import com.briretec.livestreamer.topic.HangLinkInfoFinder;
import com.briretec.livestreamer.topic.HangLinkStyleABar;
import com.briretec.livestreamer.topic.HangLinkStyleBBar;
import com.briretec.livestreamer.topic.HangLinkStyleCBar;
import com.briretec.livestreamer.topic.LiveActionBarWrapper;
import com.briretec.livestreamer.topic.LiveInfoViewWrapper;
import com.briretec.livestreamer.topic.MarketLinkBanner;
import com.briretec.livestreamer.topic.RedPacketViewHolder;
import com.briretec.livestreamer.topic.TopicBlockView;
import com.briretec.live.consult.view.LiveConsultChatBoxView;
import com.briretec.livestreamer.view.LivePreviewFunctionPanel;
import com.briretec.livestreamer.view.SwitchLoadingButton;
import com.briretec.media.utils.ShareHelper;
import com.briretec.rtccore.config.AHRtcConfigHelper;
import com.briretec.rtccore.constant.AHRtcEventEnum;
import com.briretec.rtccore.constant.RtcEventInfo;
import com.briretec.rtccore.engine.domain.biz.AHRtcEngineState;
import com.taobao.diandian.util.LogFacade;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Broadcasting page of a live consult, opened by the home page's live card and live entrance
 * through the route "/liveConsultStreamer".
 */
@Route(path = "/liveConsultStreamer")
public class StreamerActivity extends AHBaseActivity implements View.OnClickListener, SceneNoticeListener, StateCallback, LivePreviewFunctionPanel.PanelItemClickListener {
    /**
     * Holds the scene's content view, which is appended at the end of initView; onResume also
     * posts the disconnect timer on it.
     */
    private ViewGroup streamerContainer;

    private static final String[] PERMISSIONS = {Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Created in initView from the intent's roomId; every camera, block, live and message call
     * goes through it, and onDestroy destroys it.
     */
    StreamerScene2 streamerScene;
    private AHLiveViewModel viewModel;
    LiveConsultViewModel consultViewModel;
    /**
     * Read by tryStartLive, showReserveUsers and onFlip; while it is null the room preview is
     * treated as not yet loaded.
     */
    LiveRoomPreviewResponse previewResponse;
    private String roomId;
    public String liveId;
    public String doctorId;
    public String hospitalId;
    /**
     * Raw status from the intent; initView rewrites "直播中" to "LIVING" before it decides
     * isResumingLive, isPublished and the cancel button text.
     */
    private String liveStatus;

    /**
     * Preview-only controls collected in initView so they can be handled as one group.
     */
    List<View> controlViews = new ArrayList<>();
    private boolean isPublished;
    /**
     * Stays true until the first granted permission callback, so initContent runs at most once
     * even if the grant callback fires again.
     */
    private boolean initialized = true;

    TextView questionCountView;

    /**
     * queuingNum chooses which cancel or stop dialog onClick shows and whether onDone warns about
     * waiting patients; userDiagnose is used by notifyPatientAbsent.
     */
    CurrentDiagnoseInfo diagnoseInfo;
    LiveDoctorApi messageDispatcher = new LiveDoctorApi();
    /**
     * True only when the status is LIVING; the cancel button then ends the running live instead of
     * cancelling a new one, and the tips show the minutes since the start.
     */
    private boolean isResumingLive = false;
    /**
     * Parses beginTime at minute precision; text in any other pattern makes parse throw, and
     * onPreviewResponse catches that.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    boolean segmentEnabled;
    private TextView cancelLiveButton;
    private FrameLayout topicContainer;
    private LivePreviewFunctionPanel functionPanel;
    private TextView tipsView;
    MeetingPresenter meetingPresenter;
    LiveActionBarWrapper topBlock;
    private LiveInfoViewWrapper bottomBlock;
    BottomBarView giftPresenter;
    /**
     * Starts in the preview state; onBackPressed and showQuestionList both branch on it.
     */
    AHLiveSceneState sceneState = AHLiveSceneState.STATE_STREAMER_PREVIEW;
    static final String TAG = StreamerActivity.class.getCanonicalName();
    boolean startLiveRequested = false;
    /**
     * When set, onDestroy stops the preview and sets LiveFlags.cacheEnabled back to true before
     * releasing the scene.
     */
    boolean isSceneReleasePending = false;
    private Map<String, String> extraParams;
    private TopicBlockView leftTopBlock;
    private TopicBlockView previewTopicBlock;
    private RedPacketViewHolder redPacketViewHolder;
    QuestionFloatController questionPanel;
    SwitchLoadingButton startButton;
    public LiveConsultMeetingBoard meetingBoard;
    boolean endLiveRequested = false;
    /**
     * Keeps at most one reminder on screen: a new TIPS notice dismisses the previous dialog before
     * it shows another.
     */
    BreakWarnDialog tipDialog = null;
    private HangLinkStyleABar roomInfoBlock;
    private HangLinkStyleBBar rankBlock;
    private HangLinkStyleCBar onlineBlock;
    private HangLinkInfoFinder stateBlock;
    SegmentTextureObserver segmentManager;
    private AudioManager audioManager;
    /**
     * Dismissed in onDestroy if it is still showing, so the window is not left attached to a
     * finishing activity.
     */
    PrepareStartDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title is set at once, but no layout exists until the permissions are granted and
        // initContent runs.
        super.onCreate(savedInstanceState);
        setTitle("开始直播");
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA};
        // From Android 12 (API S) BLUETOOTH_CONNECT is a runtime permission, so it is added to the
        // request on those devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            permissions = new String[]{Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA};
        }
        PermissionHelper.newTask(this, permissions)
                .setGrantedCallback(() -> {
                    // Clearing the flag before initContent means a second grant callback cannot
                    // inflate the layout or build a second scene.
                    if (initialized) {
                        initialized = false;
                        initContent();
                    }
                })
                .setDeniedCallback(() -> {
                    // Without these permissions the screen cannot capture, so a denial shows a
                    // toast and closes the activity.
                    MessageUtils.showToast("无法获得音视频权限，请打开手机设置—权限管理开启");
                    finish();
                })
                .checkSecurityAndRequest();
    }


    /**
     * The order matters: extraParams and consultViewModel must exist before initView, which writes
     * liveId into extraParams and starts view model loads, and observeViewModels must follow
     * initView because it adds a state listener to the streamerScene that initView creates.
     */
    final void initContent() {
        setContentView(R.layout.act_streamer);
        initActionBar();
        extraParams = new HashMap<>();
        consultViewModel = ViewModelProviders.of(this).get(LiveConsultViewModel.class);
        initView();
        // Remote replies from messageDispatcher go to a listener that holds this activity.
        messageDispatcher.setRemoteBusinessRequestListener(new DoctorMessageListener(this));
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        setStatusBarTransparent(this);
        observeViewModels();
        BottomDialogManager.getInstance().register(this);
        // Keeps the screen awake while broadcasting; onDestroy clears the flag again.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Paired with unregister in onDestroy; EventBus delivers QuestionMsgClickEvent to
        // onEventMainThread on the main thread.
        EventBus.getDefault().register(this);
    }

    /**
     * Opens the question list scrolled to the clicked question's id.
     */
    public void onEventMainThread(QuestionMsgClickEvent event) {
        LogFacade.info(TAG, "question msg clicked");
        showQuestionList(event.questionId);
    }

    /**
     * Both view models come from ViewModelProviders.of(this), so they are scoped to this activity
     * and live through configuration changes; the consult one was created in initContent.
     */
    private void observeViewModels() {
        viewModel = ViewModelProviders.of(this).get(AHLiveViewModel.class);
        consultViewModel.getLiveInfo().observe(this, new EmptyObserver(this));
        consultViewModel.getPreviewResponse().observe(this, new RoomPreviewObserver(this));
        consultViewModel.getRtcEngineState().observe(this, new NoopObserver(this));
        consultViewModel.getQuestionCount().observe(this, new QuestionCountObserver(this));
        consultViewModel.getCurrentDiagnoseInfo().observe(this, new DiagnoseInfoObserver(this));
        // Live info from AHLiveViewModel is pushed into every block and then copied into
        // consultViewModel by onRoomInfoChanged.
        viewModel.getLiveInfo().observe(this, info -> {
            onRoomInfoChanged(info);
        });
        viewModel.getKnowledgeIndex().observe(this, this::onTopicSwitched);
        viewModel.getWarnAlert().observe(this, new WarnAlertObserver(this));
        viewModel.getRtcState().observe(this, this::onRtcEvent);
        viewModel.getLikeNum().observe(this, this::onLikeChanged);
        viewModel.getWatchData().observe(this, this::onWatchChanged);
        streamerScene.addStateListener(new StreamerSceneStateListener(this));
    }

    /**
     * 房间信息更新
     */
    private void onRoomInfoChanged(AHLiveInfo info) {
        LogFacade.info(TAG, "observeRoomData|onChanged|" + JSONObject.toJSONString(info));
        // A null update is ignored, so the blocks keep showing the last room info they received.
        if (info == null) {
            return;
        }
        // The blocks are updated first, then the same info is stored in the consult view model for
        // its own observers.
        updateRoomInfo(info);
        consultViewModel.setLiveInfo(info);
    }

    /**
     * 切换topic
     */
    private void onTopicSwitched(Integer topic) {
        LogFacade.info(TAG, "SwitchTopic:" + topic);
        // The topic block exists only after initTopicBlocks, so an early topic index is dropped.
        if (leftTopBlock != null) {
            leftTopBlock.onTopicSelected(topic);
        }
    }

    /**
     * 观察Rtc事件
     */
    private void onRtcEvent(RtcEventInfo info) {
        if (topBlock != null) {
            topBlock.updateNetworkQuality(info);
        }
    }


    /**
     * 观察点赞，更新UI
     *
     * @param likeValue 点赞计数
     */
    private void onLikeChanged(String likeValue) {
        LogFacade.info(TAG, "observeLike|" + likeValue);
        // Converts the count to text before it reaches the meeting presenter.
        if (topBlock != null) {
            meetingPresenter.updateLikeCount(likeValue + "");
        }
    }

    /**
     * 观察观看人数，更新UI
     *
     * @param watchValue 观看人数字符串
     */
    private void onWatchChanged(String watchValue) {
        LogFacade.info(TAG, "observeWatch|" + watchValue);
        if (topBlock != null) {
            meetingPresenter.updateWatchCount(watchValue);
        }
    }

    /**
     * 更新各区块的房间信息
     *
     * @param info 房间信息
     */
    private void updateRoomInfo(AHLiveInfo info) {
        // Each block is null-checked because any of them may not have been created yet when info
        // arrives.
        if (leftTopBlock != null) {
            leftTopBlock.applyLiveInfo(info);
        }
        if (topBlock != null) {
            topBlock.updateLiveInfo(info);
        }
        if (bottomBlock != null) {
            bottomBlock.updateLiveInfo(info);
        }
        if (meetingBoard != null) {
            meetingBoard.bindLiveInfo(info);
        }
    }

    /**
     * Fills the preview topic block, then writes one of two tips into tipsView: minutes since the
     * start when resuming, or the scheduled month, day, hour and minute for a new live.
     */
    void onPreviewResponse(LiveRoomPreviewResponse response) {
        previewTopicBlock.applyPreviewResponse(response);
        // A null or malformed beginTime throws inside this try, the error is logged, and tipsView
        // keeps its old text.
        try {
            Date date = timeFormat.parse(response.beginTime);
            if (isResumingLive) {
                String before = getResources().getString(R.string.ah_live_consult_live_tips_resume);
                // Milliseconds are turned into whole minutes by integer division; a start
                // 5,400,000 ms ago gives 90, and 89.5 minutes is shown as 89.
                long diff = (new Date().getTime() - date.getTime()) / 1000 / 60;
                tipsView.setText(String.format(before, diff));
            } else {
                String before = getResources().getString(R.string.ah_live_consult_live_tips_new);
                // Date.getMonth() is zero-based, so one is added: January is shown as 1.
                tipsView.setText(String.format(before, (date.getMonth() + 1), date.getDate(), date.getHours(), date.getMinutes()));
            }
        } catch (Exception e) {
            LogFacade.error(TAG, "parse live begin time error|" + response.beginTime);
            e.printStackTrace();
        }
    }

    /**
     * Reads the room identity from the intent, builds the scene and its blocks, and starts the
     * first data loads.
     */
    private void initView() {
        roomId = getIntent().getStringExtra("roomId");
        liveId = getIntent().getStringExtra("liveId");
        doctorId = getIntent().getStringExtra("doctorId");
        hospitalId = getIntent().getStringExtra("hospitalId");
        liveStatus = getIntent().getStringExtra("status");

        // Common tracking params are cleared first so ids from an earlier room do not leak into
        // this page's events.
        LiveTracker.getInstance().clearCommonParams();
        LiveTracker.getInstance().putCommonParam("doctor_id", doctorId);
        LiveTracker.getInstance().putCommonParam("hospital_id", hospitalId);
        LiveTracker.getInstance().putCommonParam("live_id", liveId);
        LogFacade.info(TAG, "initView|roomId:" + roomId + "|liveId:" + liveId);
        // An empty liveId only shows a toast here; the finish below schedules the close, but the
        // rest of initView still runs.
        if (!TextUtils.isEmpty(liveId)) {
            extraParams.put("liveId", liveId);
        } else {
            MessageUtils.showToast("liveId不能为空");
        }
        if ("直播中".equals(liveStatus)) {
            liveStatus = "LIVING";
        }
        // Any status other than PUBLISHED or LIVING leaves both flags at their false defaults.
        if ("PUBLISHED".equals(liveStatus)) {
            isResumingLive = false;
            isPublished = true;
        } else if ("LIVING".equals(liveStatus)) {
            isResumingLive = true;
            isPublished = false;
        }
        if (TextUtils.isEmpty(liveId)) {
            MessageUtils.showToast("缺少必要的参数liveId");
            finish();
        }
        streamerContainer = findViewById(R.id.streamer_container);
        meetingBoard = findViewById(R.id.meeting_board);
        startButton = findViewById(R.id.tv_livestart);
        startButton.setGreenStyle();
        startButton.setText("开始直播");
        cancelLiveButton = findViewById(R.id.tv_canclelive);
        functionPanel = findViewById(R.id.lpfp_live_setting);
        topicContainer = findViewById(R.id.ah_live_preview_topic_container);
        functionPanel.setOnPanelItemClick(this);
        tipsView = findViewById(R.id.tv_tips);

        // These views are grouped in controlViews; questionCountView also gets its own click
        // listener.
        controlViews.add(findViewById(R.id.tv_tips));
        controlViews.add(findViewById(R.id.camera_figure));
        questionCountView = findViewById(R.id.tv_question_nums);
        questionCountView.setOnClickListener(new ClearQuestionClickListener(this));
        controlViews.add(questionCountView);
        controlViews.add(startButton);
        controlViews.add(cancelLiveButton);
        controlViews.add(functionPanel);
        controlViews.add(findViewById(R.id.live_consult_preview_close));
        controlViews.add(topicContainer);
        controlViews.add(findViewById(R.id.ah_live_bottom_cover));


        startButton.setOnClickListener(this);
        cancelLiveButton.setOnClickListener(this);
        findViewById(R.id.live_consult_preview_close).setOnClickListener(this);

        // roomId may be empty here; tryStartLive later reports an empty roomId as a new live and a
        // set one as a continued live.
        streamerScene = new StreamerScene2(AHLiveConstants.advisoryLiveBizType, roomId, this);
        // The preview starts and the room's live info is loaded before the live can start.
        streamerScene.startPreview();
        streamerScene.refresh();
        // This activity receives scene state callbacks such as onDone and room changes, and scene
        // notices through onNotice.
        streamerScene.setStateCallback(this);
        streamerScene.addSceneListener(this);
        // A published but not yet started live offers cancel; every other status offers close.
        if ("PUBLISHED".equals(liveStatus)) {
            cancelLiveButton.setText(getResources().getText(R.string.ah_live_consult_live_cancle));
        } else {
            cancelLiveButton.setText(getResources().getText(R.string.ah_live_consult_live_close));
        }
        streamerScene.putExtraParams(extraParams);

        // initRedPacketBlock must come before initBottomBlock, which hands the red packet view to
        // the bottom bar when one exists.
        initChatBox();
        initTopBlock(streamerScene);

        initTopicBlocks();
        initRedPacketBlock();
        initBottomBlock();
        initQuestionBlock();
        initMarketBlock();
        initHangLinkStyleA();
        initHangLinkStyleB();
        initHangLinkStyleC();
        initHangLinkFinder();
        initMeetingBoard();

        // Both the preview layout and the player area are pushed down by the status bar height,
        // since the window draws under the status bar.
        int top = getStatusBarHeight();
        View previewLayout = findViewById(R.id.ah_live_consult_rr_preview);
        previewLayout.setPadding(0, top, 0, 0);
        View playerContent = streamerScene.getPlayerContainer();
        playerContent.setPadding(0, top, 0, 0);
        // An index of -1 makes ViewGroup.addView append the scene view after the container's
        // existing children.
        streamerContainer.addView(streamerScene.getContentView(), -1);
        // Preview, current diagnosis, questions and the consult config are all requested in
        // parallel; their results reach this screen through the observers.
        consultViewModel.loadRoomPreview(liveId);
        consultViewModel.requestCurrentDiagnose(liveId);
        consultViewModel.loadQuestions(liveId);
        LiveConsultConfigCache.getInstance().requestConfig();
        // Permissions are checked once more after setup, and the beauty and mirror effects are
        // applied from LiveFlags.
        checkPermissions();
        applyEffectFlags();
    }

    final void dismissQuestionList() {
        // Looks the open list up through the dialog manager; when none is open nothing happens.
        DialogFragment fragment = BottomDialogManager.getInstance().findDialog(QuestionListFragment.class);
        if (fragment != null) {
            fragment.dismiss();
        }
    }

    /**
     * Refreshes the current diagnosis and opens the reserve users sheet with tracking ids and room
     * details; previewResponse and its doctorInfo must be non-null here.
     */
    public void showReserveUsers() {
        consultViewModel.requestCurrentDiagnose(liveId);
        // The 5 is only the map's starting capacity; the map grows to hold all eleven entries.
        Map<String, String> params = new HashMap<>(5);
        params.put("doctor_id", doctorId);
        params.put("hospital_id", hospitalId);
        params.put("live_id", liveId);
        params.put("live_status", liveStatus);
        params.put("subject", previewResponse.subject);
        params.put("coverUrl", previewResponse.coverUrl);
        params.put("doctorName", previewResponse.doctorInfo.doctorName);
        params.put("hospitalName", previewResponse.doctorInfo.hospitalName);
        params.put("departName", previewResponse.doctorInfo.departName);
        params.put("doctorTitle", previewResponse.doctorInfo.doctorTitle);
        params.put("roomId", roomId);
        BottomDialogManager.getInstance().show(ReserveUsersFragment.newInstance(liveId, true, params));
    }

    public void showQuestionList(String focusId) {
        // The fragment is told whether the screen is still in preview, and status changes come
        // back through a listener holding this activity.
        BottomDialogManager.getInstance().show(QuestionListFragment.newInstance(liveId, focusId, sceneState == AHLiveSceneState.STATE_STREAMER_PREVIEW, new QuestionStatusListener(this)));
    }

    final void requestAnswerQuestion(AHLiveDetailOutdata.Extensions.Question info) {
        // Submits the question's id for this live; the callback gets both this activity and the
        // question.
        consultViewModel.submitQuestion(liveId, info.id, new AnswerQuestionCallback(this, info));
    }

    private void initMeetingBoard() {
        meetingBoard.setScene(streamerScene);
        meetingBoard.setRoomId(roomId);
        meetingBoard.setLiveId(liveId);
        meetingBoard.setLiveStatus(liveStatus);
    }


    /**
     * 检测权限是否允许
     */
    private void checkPermissions() {
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA};
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            permissions = new String[]{Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA};
        }
        PermissionHelper.newTask(this, permissions)
                .setGrantedCallback(() -> {
                    // 权限允许
                })
                .setDeniedCallback(() -> {
                    MessageUtils.showToast("无法获得音视频权限，请打开手机设置—权限管理开启");
                    finish();
                })
                .checkSecurityAndRequest();
    }

    /**
     * Start asks for permissions first; close leaves at once; the cancel button picks one of five
     * dialogs by state.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_livestart) {
            requestStartPermissions();
        } else if (view.getId() == R.id.tv_canclelive) {
            // Not resuming means the live has not begun: with nobody queuing a plain confirm is
            // shown, otherwise a titled dialog carrying the queue count.
            if (!isResumingLive) {
                LiveTracker.getInstance().trackClick(this, "live_set", "cancle", null);
                // 取消新直播
                if (diagnoseInfo.queuingNum == 0) {
                    new TwoButtonDialog(getActivity()).setTitle("确定要取消本场直播吗").setButtonTexts("暂不取消", "确认取消").setListener(new CancelLiveDialogListener(this)).show();
                } else {
                    new TitledTwoButtonDialog(this)
                            .setTitle("确认要取消本场直播吗？")
                            .setContent(String.format(getResources().getString(R.string.live_cancel_living_tip), diagnoseInfo.queuingNum))
                            .setListener(new CancelLiveNoExitDialogListener(this)).show();
                }
            } else {
                LiveTracker.getInstance().trackClick(this, "live_set", "close", null);
                // 结束直播
                if (streamerScene.getEngineState() == AHRtcEngineState.STATE_MEETING) {
                    new TitledTwoButtonDialog(this)
                            .setTitle("确认要结束本场直播吗？")
                            .setContent(getResources().getString(R.string.live_quite_living_meeting))
                            .setListener(new StopLiveDialogListener(this)).show();
                } else {
                    if (diagnoseInfo.queuingNum <= 0) {
                        new TwoButtonDialog(getActivity()).setTitle("确定要结束本场直播吗").setButtonTexts("暂不结束", "确认结束").setListener(new StopLiveStatDialogListener(this)).show();
                    } else {
                        new TitledTwoButtonDialog(this)
                                .setTitle("确认要结束本场直播吗？")
                                .setContent(getResources().getString(R.string.live_quite_living_tip))
                                .setListener(new StopLiveDialogListenerAlt(this)).show();
                    }
                }
            }
        } else if (view.getId() == R.id.live_consult_preview_close) {
            finish();
        }
    }

    private void requestStartPermissions() {
        // Starting needs only audio and camera.
        PermissionHelper.newTask(this, new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA})
                .setGrantedCallback(this::tryStartLive)
                .setDeniedCallback(new PermissionDeniedToastTask(this))
                .checkSecurityAndRequest();

    }

    /**
     * Three guards must pass before the scene prepares the live; each failure shows a toast and
     * returns, and a missing preview also triggers a reload, so the user has to tap again.
     */
    final void tryStartLive() {
        if (previewResponse == null) {
            MessageUtils.showToast("正在创建直播间，请稍候");
            consultViewModel.loadRoomPreview(liveId);
            return;
        } else if (!previewResponse.isCanStart()) {//可以提前30分钟开始
            MessageUtils.showToast("可以提前30分钟开始直播");
            return;
        } else if (streamerScene.getNetworkType() != null && streamerScene.getNetworkType().equals(NetworkType.NETWORK_NO)) {
            MessageUtils.showToast("无网络，请检查网络设置");
            return;
        }

        // The button shows loading until the scene reports back to the StreamerListener.
        startButton.showLoading();
        Map<String, String> params = new HashMap<>();
        // An empty roomId is tracked as a new live, any other roomId as a continued one.
        params.put("status", TextUtils.isEmpty(roomId) ? "startLive" : "continueLive");
        LiveTracker.getInstance().trackClick(this, "live_set", "begin", params);
        streamerScene.prepareLive(new StreamerListener(this));
    }

    public void startLive() {
        showLoading();
        // The start listener wraps a fresh StreamerListener, so start results follow the same
        // handling as prepareLive.
        streamerScene.startLive(new StreamerStartListener(new StreamerListener(this)));
    }

    public void stopLive() {
        // The meeting board is hidden before the stop is sent; the scene gets no listener for the
        // result.
        meetingBoard.hide();
        streamerScene.stopLive(null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        checkPermissions();
    }

    @Override
    public void onBackPressed() {
        // An open meeting board may consume the back press; only when it returns false does the
        // default handling below run.
        if (meetingBoard.getVisibility() == View.VISIBLE && meetingBoard.onBackPressed()) {
            return;
        }
        // In preview the camera is closed and the screen leaves directly; once live, back opens
        // the quit dialog from onDone instead.
        if (sceneState == AHLiveSceneState.STATE_STREAMER_PREVIEW) {
            streamerScene.setCameraClosed(true, null);
            finish();
        } else {
            onDone();
        }
    }

    @Override
    public void onSwitchCamera(boolean isFrontCamera) {
        LiveTracker.getInstance().trackClick(this, "live_set", "cutaway", null);
        switchCamera(isFrontCamera);
    }

    @Override
    public void onSwitchBeauty(boolean isBeautyOpen) {
        LiveTracker.getInstance().trackClick(this, "live_set", "beauty", null);
        setBeautyEnabled(isBeautyOpen);
    }

    @Override
    public void onSwitchMirror(boolean isMirrorOpen) {
        LiveTracker.getInstance().trackClick(this, "live_set", "mirror", null);
        setMirrorEnabled(isMirrorOpen);
    }

    public void switchCamera(boolean isFrontCamera) {
        streamerScene.switchCamera(isFrontCamera, new StreamerNoopListener(this));
    }

    public void setBeautyEnabled(boolean isEnable) {
        // Turning beauty on uses the cached RTC config's bright and smooth levels; turning it off
        // sends 0 for both.
        streamerScene.setBeautyLevel(isEnable ? AHRtcConfigHelper.getInstance().getCachedConfig().getBeautyBrightLevel() : 0,
                isEnable ? AHRtcConfigHelper.getInstance().getCachedConfig().getBeautySmoothLevel() : 0,
                new StreamerNoopListenerAlt(this));
    }

    public void setMirrorEnabled(boolean isMirror) {
        streamerScene.setMirrorMode(isMirror, new StreamerNoopListenerExtra(this));
    }

    @Override
    public Map<String, String> getPageUTParams() {
        Map<String, String> params = new HashMap<>();
        params.putAll(LiveTracker.getInstance().getCommonParams());
        params.put("ev_ct", "live");
        params.put("logkey", "live_living");
        return params;
    }

    public AHLiveSceneState getSceneState() {
        return sceneState;
    }


    private void applyEffectFlags() {
        // Beauty follows LiveFlags.animationEnabled and mirror follows LiveFlags.cacheEnabled;
        // onDestroy can set cacheEnabled back to true.
        setBeautyEnabled(LiveFlags.animationEnabled);
        setMirrorEnabled(LiveFlags.cacheEnabled);
    }

    /**
     * Only when set does onResume stop the scene's float window and start the disconnect timer.
     */
    boolean resumePending;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys adjust the voice call stream, which carries the call audio, and returning
        // true keeps the system from changing its default stream as well.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                audioManager.adjustStreamVolume(
                        AudioManager.STREAM_VOICE_CALL,
                        AudioManager.ADJUST_RAISE,
                        AudioManager.FLAG_SHOW_UI);
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                audioManager.adjustStreamVolume(
                        AudioManager.STREAM_VOICE_CALL,
                        AudioManager.ADJUST_LOWER,
                        AudioManager.FLAG_SHOW_UI);
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initChatBox() {
        // The consult chat box replaces the scene's default chat area.
        LiveConsultChatBoxView chatView = new LiveConsultChatBoxView(this, liveId);
        streamerScene.setCustomChatBox(chatView);
    }

    /**
     * Blocks are created lazily and reused, but addBlock runs on every call, so calling these init
     * methods twice would register a block twice.
     */
    private void initTopBlock(StreamerScene2 scene) {
        if (meetingPresenter == null) {
            meetingPresenter = new MeetingPresenter(this, scene);
        }
        if (topBlock == null) {
            topBlock = new LiveActionBarWrapper(meetingPresenter, scene, roomId, liveId);
        }
        // Most blocks here pass 10 to addBlock; only the question panel uses 9.
        streamerScene.addBlock(BlockEnum.TOP_BLOCK, 10, topBlock);
    }

    private void initBottomBlock() {
        if (giftPresenter == null) {
            giftPresenter = new BottomBarView(this, streamerScene);
        }
        // The red packet view is shared with the bottom bar, which is why initRedPacketBlock runs
        // first.
        if (redPacketViewHolder != null) {
            giftPresenter.setRedPacketView((LiveRoomRedPacketView) redPacketViewHolder.getView());
        }
        // A new wrapper is made on each call, unlike the lazily kept bottom bar it wraps.
        bottomBlock = new LiveInfoViewWrapper(giftPresenter);
        streamerScene.addBlock(BlockEnum.BOTTOM_BLOCK_1, 10, bottomBlock);
    }

    private void initRedPacketBlock() {
        if (redPacketViewHolder == null) {
            redPacketViewHolder = new RedPacketViewHolder(this, doctorId, streamerScene);
        }
        streamerScene.addBlock(BlockEnum.LEFT_TOP_BLOCK, 10, redPacketViewHolder);
    }

    /**
     * Two topic views are made: one hangs in the scene's left top area for the live, the other
     * sits in the preview's topic container.
     */
    private void initTopicBlocks() {
        if (leftTopBlock == null) {
            leftTopBlock = new TopicBlockView(this, roomId, liveId);
        }
        streamerScene.addBlock(BlockEnum.LEFT_TOP_BLOCK, 10, leftTopBlock);
        // 创建预览时那个Topic区域
        if (previewTopicBlock == null) {
            // Only the preview copy is given isPublished.
            previewTopicBlock = new TopicBlockView(this, roomId, liveId, isPublished);
            previewTopicBlock.setRightMargin(54);
            topicContainer.addView(previewTopicBlock.getView());
        }
    }

    private void initQuestionBlock() {
        if (questionPanel == null) {
            // The float listener is attached once, when the panel is first created.
            questionPanel = new QuestionFloatController(this, true);
            questionPanel.setFloatListener(new QuestionFloatListener(this));
        }
        streamerScene.addBlock(BlockEnum.CHAT_BOX_BLOCK, 9, questionPanel);
    }

    private void initMarketBlock() {
        // A new banner is made on each call and no reference to it is kept.
        streamerScene.addBlock(BlockEnum.RIGHT_BOTTOM_BLOCK, 10, new MarketLinkBanner(this));
    }

    /**
     * The four right top blocks are added in this order: style A, style B, style C, then the
     * finder.
     */
    private void initHangLinkStyleA() {
        if (roomInfoBlock == null) {
            roomInfoBlock = new HangLinkStyleABar(this);
        }
        streamerScene.addBlock(BlockEnum.RIGHT_TOP_BLOCK, 10, roomInfoBlock);
    }

    private void initHangLinkStyleB() {
        if (rankBlock == null) {
            rankBlock = new HangLinkStyleBBar(this);
        }
        streamerScene.addBlock(BlockEnum.RIGHT_TOP_BLOCK, 10, rankBlock);
    }

    private void initHangLinkStyleC() {
        if (onlineBlock == null) {
            onlineBlock = new HangLinkStyleCBar(this);
        }
        streamerScene.addBlock(BlockEnum.RIGHT_TOP_BLOCK, 10, onlineBlock);
    }

    private void initHangLinkFinder() {
        if (stateBlock == null) {
            // The finder is created with the argument 1 and then reused on later calls.
            stateBlock = new HangLinkInfoFinder(this, 1);
        }
        streamerScene.addBlock(BlockEnum.RIGHT_TOP_BLOCK, 10, stateBlock);
    }



    @Override
    public String getPageName() {
        return "live_living";
    }

    @Override
    public String getPageSpmB() {
        return "live_living";
    }

    @Override
    public boolean isExposureEnabled() {
        return true;
    }

    /**
     * Builds the share title, text and link from previewResponse and opens the share dialog;
     * without a loaded preview it only shows a toast.
     */
    @Override
    public void onFlip() {
        if (previewResponse == null) {
            MessageUtils.showToast("暂时无法分享，请稍等");
            return;
        }

        String newPrefix = "";
        // A configured prefix is put before the subject; an empty or missing prefix leaves the
        // subject as the title.
        String liveSharePrefixTitle = LiveConfigHelper.getInstance().getLiveConfig().getLiveSharePrefixTitle();
        if (!TextUtils.isEmpty(liveSharePrefixTitle)) {
            newPrefix = liveSharePrefixTitle;
        }

        String shareTitle = newPrefix + previewResponse.subject;

        String shareContentUrl;
        String cover = previewResponse.coverUrl;
        String shareContent = previewResponse.doctorInfo.doctorName + " " + previewResponse.doctorInfo.hospitalName + previewResponse.doctorInfo.departName + previewResponse.doctorInfo.doctorTitle;


        try {
            // The share path comes from config, or a default with one %s that String.format fills
            // with liveId.
            String shareUrl = ServiceRegistry.getInstance().get(ValueLookup.class).getStringValue("briretec_live_consult_config", "preview_share_url");
            if (TextUtils.isEmpty(shareUrl)) {
                shareUrl = "/flutter/live/preview?liveId=%s";
            }
            // The filled path is URL-encoded into the app link, and that whole link is encoded
            // again as the h5 page's link value, so its own query separators do not split the
            // outer URL.
            String outURL = "aklink://www.app.example/eae327430a4af471bd310e984981ac1c?action=open_biz&biz=" + URLEncoder.encode(String.format(shareUrl, liveId));
            String h5UrlBefore = "https://share.example/h5_static_page/hospital/share?client=a&biz=live&link=";
            shareContentUrl = h5UrlBefore + URLEncoder.encode(outURL);

            Map<String, String> liveShareJson = new HashMap<>();

            liveShareJson.put("liveId", liveId);
            liveShareJson.put("liveStatus", previewResponse.status);
            liveShareJson.put("liveTime", previewResponse.beginTime);
            liveShareJson.put("originPicUrl", previewResponse.coverUrl);
            liveShareJson.put("streamerAvatarUrl", previewResponse.doctorInfo.doctorPic);
            liveShareJson.put("streamerDepartment", previewResponse.doctorInfo.departName);
            liveShareJson.put("streamerName", previewResponse.doctorInfo.doctorName);
            liveShareJson.put("streamerOrganization", previewResponse.doctorInfo.hospitalName);
            liveShareJson.put("streamerTitle", previewResponse.doctorInfo.doctorTitle);
            liveShareJson.put("title", previewResponse.subject);

            LogFacade.error(TAG, "imMsgContent.toString() = " + liveShareJson.toString());

            String shareFixedImg = previewResponse.sharePic;
            // A fixed share image is used as is; without it the automatic image is sent together
            // with a QR code made from the same h5 link.
            if (!TextUtils.isEmpty(shareFixedImg)) {
                String bizCode = "309";
                ShareHelper.openShareDialog(shareContentUrl, "advisory_live", shareTitle, shareContent, cover,
                        "liveD", "{\"liveId\":\"" + liveId + "\"}", shareFixedImg, null,
                        0, 0, 0, "LIGHTS_NEW", bizCode, JSONObject.toJSONString(liveShareJson));
            } else {
                String shareAutoImg = previewResponse.autoSharePic;
                String qrCode = shareContentUrl;
                int qrSize = 36;
                int qrTop = 40;
                int qrMargin = 68;
                String bizCode = "309";
                ShareHelper.openShareDialog(shareContentUrl, "advisory_live", shareTitle, shareContent, cover,
                        "liveD", "{\"liveId\":\"" + liveId + "\"}", shareAutoImg, qrCode,
                        qrSize, qrTop, qrMargin, "LIGHTS_NEW", bizCode, JSONObject.toJSONString(liveShareJson));
            }

        } catch (Exception e) {
            LogFacade.info(TAG, "onShare exception: " + e.getMessage());
        }

    }

    @Override
    protected void onDestroy() {
        // Teardown order: dialogs first, then the preview and segment resources, then the scene,
        // and the manager and EventBus registrations last, before super.onDestroy.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (isSceneReleasePending) {
            streamerScene.stopPreview();
            isSceneReleasePending = false;
            LiveFlags.cacheEnabled = true;
        }
        if (segmentManager != null) {
            LogFacade.info(TAG, "release Segment resource Where Activity OnDestroy!");
            segmentManager.release();
        }
        // The reference is nulled even when release was skipped, so later code sees no segment
        // manager.
        segmentManager = null;
        if (streamerScene != null) {
            // The scene listener is removed before destroy so the scene does not call back into
            // this finishing activity.
            streamerScene.removeSceneListener(this);
            streamerScene.destroy();
        }
        BottomDialogManager.getInstance().unregister(this);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void setStatusBarTransparent(Activity activity) {
        try {
            // From Lollipop the status bar is made transparent and the layout extends under it; on
            // KitKat only the translucent flag is set.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = activity.getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                // 布局延伸到状态栏
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                // 设置状态栏透明色
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
            // setSystemUiVisibility replaces the earlier value, so this call keeps
            // LAYOUT_FULLSCREEN and adds dark status bar icons in one step.
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the internal status_bar_height resource id by reflection and converts it to pixels,
     * then adds 15; a bar of 72 px gives 87, and any reflection failure leaves 0 and gives 15.
     */
    private int getStatusBarHeight() {
        int result = 0;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object o = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(o).toString());
            result = getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        result = result + 15;
        return result;
    }

    /**
     * Shows the quit dialog with the total watch count when the scene knows it; waiting patients
     * switch the dialog to type 1 with the queue count.
     */
    @Override
    public void onDone() {
        LiveTracker.getInstance().trackClick(this, "live_info", "close", null);
        // Leaving is left to LiveExitHandler, which the dialog calls with this activity.
        QuitRoomDialog dialog = new QuitRoomDialog(this, new LiveExitHandler(this));
        if (streamerScene != null) {
            if (streamerScene.getLiveInfo() != null && streamerScene.getLiveInfo().liveVaryingProperties != null) {
                dialog.setCloseTipText(streamerScene.getLiveInfo().liveVaryingProperties.totalWatchNum);
            }
        }
        if (diagnoseInfo != null && diagnoseInfo.queuingNum > 0) {
            dialog.setType(1);
            dialog.showQuietTip(String.valueOf(diagnoseInfo.queuingNum));
        }
        dialog.show();
    }


    /**
     * 连麦中向当前问诊用户发送 203 通知
     *
     */
    final void notifyPatientAbsent() {
        // Runs only while the engine is in a meeting and a current patient with both userId and
        // queueNo is known; otherwise nothing is sent.
        if (streamerScene.getEngineState() != AHRtcEngineState.STATE_MEETING) {
            return;
        }
        if (diagnoseInfo == null || diagnoseInfo.userDiagnose == null || TextUtils.isEmpty(diagnoseInfo.userDiagnose.userId) || TextUtils.isEmpty(diagnoseInfo.userDiagnose.queueNo)) {
            return;
        }
        Map<String, String> ext = new HashMap<>();
        ext.put("liveId", liveId);
        ext.put("roomId", roomId);
        ext.put("queueNo", diagnoseInfo.userDiagnose.queueNo);
        // The message carries liveId, roomId and the patient's queue number, and no result
        // listener is given.
        streamerScene.sendToUser(diagnoseInfo.userDiagnose.userId, 203, ext, null);
    }


    @Override
    public void onNotice(LiveEvent event) {
        // Only business notices with a non-empty noticeAction are handled; the action name is
        // first mapped to a mode number.
        if (event != null) {
            if (event.eventType == AHLiveEventEnum.BIZ_NOTICE) {
                String act = event.content.get("noticeAction");
                if (!TextUtils.isEmpty(act)) {
                    int actMode = -1;
                    // An unknown action leaves the mode at -1, which no case below matches, so the
                    // notice is ignored.
                    switch (act) {
                        case "DIAGNOSE_QUEUE_CHANGED":
                            actMode = 0;
                            break;
                        case "QUESTIONS_CHANGED":
                            actMode = 1;
                            break;
                        case "HOT_QUESTION":
                            actMode = 2;
                            break;
                        case "QUESTION_ANSWERING":
                            actMode = 3;
                            break;
                        case "QUESTION_ANSWERED":
                            actMode = 4;
                            break;
                        case "TIPS":
                            actMode = 5;
                    }

                    switch (actMode) {
                        case 0:// 下发的问诊队列改变
                            // A queue change reloads both the current diagnosis and the questions,
                            // since either can change with the queue.
                            consultViewModel.requestCurrentDiagnose(liveId);
                            consultViewModel.loadQuestions(liveId);
                            break;
                        case 1:// 下发普通提问信息
                            // 判断窗口
                            if (BottomDialogManager.getInstance().findDialog(QuestionListFragment.class) != null) {
                                consultViewModel.loadQuestions(liveId);
                            } else {
                                int questionCount = 0;
                                try {
                                    // A missing or non-numeric questionNum makes parseInt throw,
                                    // leaving the count at 0; "12" gives 12.
                                    questionCount = Integer.parseInt(event.extensions.get("questionNum"));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                consultViewModel.getQuestionCount().setValue(questionCount);
                            }
                            break;
                        case 2:// 下发热点提问
                            // The hot question is built from the notice's extensions and shown in
                            // the float panel; questionsDirty marks the view model's question data
                            // as stale.
                            AHLiveDetailOutdata.Extensions.Question question = new AHLiveDetailOutdata.Extensions.Question();
                            question.id = event.extensions.get("id");
                            question.question = event.extensions.get("question");
                            question.followNum = event.extensions.get("followNum");
                            questionPanel.addQuestion(question);
                            consultViewModel.questionsDirty = true;
                            break;
                        case 3:// 下发提问正在回答

                            break;
                        case 4:// 下发提问已回答
                            // An answered question closes the float panel and also marks the
                            // questions as stale.
                            questionPanel.dismiss();
                            consultViewModel.questionsDirty = true;
                            break;
                        case 5:// 下发警告提示
                            // A previous reminder still on screen is dismissed first, so only the
                            // newest reminder is visible.
                            if (tipDialog != null && tipDialog.isShowing()) {
                                tipDialog.dismiss();
                                tipDialog = null;
                            }
                            tipDialog = new RoomReminderDialog(this);
                            tipDialog.setDescription(event.content.get("content"));
                            tipDialog.show();
                            break;
                    }
                }
            }
        }
    }


    @Override
    public void onRoomStateChanged(AHRtcEngineState oldState, AHRtcEngineState newState) {
        // The new engine state is stored in the view model and passed to the meeting board before
        // any UI work.
        consultViewModel.setRtcEngineState(newState);
        meetingBoard.onEngineStateChanged(oldState, newState);
        // The UI changes go through runOnUiThread, which runs them at once when already on the
        // main thread and posts them otherwise.
        if (newState == AHRtcEngineState.STATE_MEETING) {
            runOnUiThread(new StreamerActionRunnableOne(this));
        } else {
            runOnUiThread(new StreamerActionRunnableTwo(this));
        }
        // Leaving a meeting refreshes the diagnosis and the questions, since the meeting may have
        // changed the queue.
        if (oldState == AHRtcEngineState.STATE_MEETING) {
            consultViewModel.requestCurrentDiagnose(liveId);
            consultViewModel.loadQuestions(liveId);
        }
    }

    @Override
    public void onRoomEvent(RtcEventInfo info) {
        // Every room event reaches the meeting board; only an upload disconnect also shows a
        // toast.
        meetingBoard.onRoomEvent(info);
        if (info.event == AHRtcEventEnum.UPLOAD_NETWROK_DISCONNECT) {
            MessageUtils.showToast("网络已断开");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // With no scene, or without resumePending, resuming does nothing here.
        if (streamerScene != null && resumePending) {
            streamerScene.stopFloatWindow();
            // The timer is posted to the container so it starts after the current main thread work
            // has finished.
            streamerContainer.post(() -> startDisconnectTimer());
        }
    }

    private void startDisconnectTimer() {
        // The scene may already be gone by the time the posted task runs, so it is checked again.
        if (streamerScene != null) {
            streamerScene.createDisconnectTimerTask();
        }
    }
}
