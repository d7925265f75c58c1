/*
 * Plays back a recorded live session opened through the playback route. onCreate and onNewIntent
 * both go through initFromIntent, which reads the extras and builds a PlaybackScene with
 * role-dependent blocks. It then requests play info asynchronously and starts playing at once when
 * the intent carries a URL and a definition. Room data from the activity-scoped view model is
 * pushed into the components and decides whether interaction is shown. While an item from the
 * intent's diagnose list is checked, play progress is compared with that item's seek window, and
 * the check is cleared once playback leaves it.
 */
package com.briretec.live.consult.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONObject;
import com.briretec.client.base.AHBaseActivity;
import com.briretec.client.compat.adapter.AHAdapter;
import com.briretec.client.live.res.R;
import com.briretec.client.livebase.bean.AHLiveInfo;
import com.briretec.client.livebase.bean.DiagnoseInfoD;
import com.briretec.client.livebase.bean.playback.AHLivePlaybackInfo;
import com.briretec.client.livebase.business.AHLiveRemoteBusiness;
import com.briretec.client.livebase.business.TaobaoInstanceBusiness2;
import com.briretec.client.livebase.business.out.AHLiveDetailOutdata;
import com.briretec.client.livebase.constant.AHLiveConstants;
import com.briretec.client.livebase.custom.LiveRoomView;
import com.briretec.client.livebase.dialog.DialogManager;
import com.briretec.client.livebase.notice.LiveEvent;
import com.briretec.client.livebase.scene.SceneNoticeListener;
import com.briretec.client.livebase.scene.old.BlockEnum;
import com.briretec.client.livebase.util.LiveRoleUtils;
import com.briretec.client.livebase.util.LiveTracker;
import com.briretec.client.livebase.viewmodel.AHLiveViewModel;
import com.briretec.client.monitor.AHMAlarm;
import com.briretec.client.monitor.AHMonitor;
import com.briretec.live.BundleFilter;
import com.briretec.live.callback.VoidCallback;
import com.briretec.live.consult.component.GroupBlockProxy;
import com.briretec.live.consult.component.DefaultConsultComponent;
import com.briretec.live.consult.component.GroupCardComponent;
import com.briretec.live.consult.component.IndexedLinkPlaybackComponent;
import com.briretec.live.consult.component.LiveTopicComponent;
import com.briretec.live.consult.component.PeriodicRefreshComponent;
import com.briretec.live.consult.component.RectangleLinkPlaybackComponent;
import com.briretec.live.consult.component.SquareLinkPlaybackComponent;
import com.briretec.live.consult.component.PlaybackTitleBarComponent;
import com.briretec.live.consult.component.WordLinkPlaybackComponent;
import com.briretec.live.consult.metting.bar.MeetingCardComponent;
import com.briretec.live.consult.metting.bar.TitleBarView;
import com.briretec.live.consult.view.LiveConsultChatBoxView;
import com.briretec.live.scene.AHLivePlayerScene;
import com.briretec.live.scene.base.PlaybackScene;
import com.briretec.rtccore.constant.RtcEventInfo;
import com.briretec.rtccore.engine.domain.biz.AHRtcEngineState;
import com.briretec.videotracker.VideoEventTracker;
import com.taobao.diandian.util.LogFacade;

import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

@Route(path = "/live_consult_route/playback")
public class PlaybackWatcherActivity extends AHBaseActivity
        implements SceneNoticeListener, BundleFilter, VoidCallback, PlaybackScene.PlaybackProgressListener {
    static final String TAG = "com.briretec.live.consult.activity.PlaybackWatcherActivity";

    String source;
    String sessionId;
    /**
     * Set when the intent carried both a URL and a definition and the scene was started from that
     * URL; nothing here sets it back to false.
     */
    boolean hasPreUrl = false;
    private AudioManager audioManager;
    private String roomId;
    private String liveId;
    private String bizType;
    private String doctorId;
    private String hospitalId;
    String mediaId;
    private ViewGroup watcherContainer;
    private String queueNo;
    /**
     * Index in diagnoseList of the first item whose queueNo matches the checkedUserQueueNo extra;
     * it stays null when there is no list or no match.
     */
    private Integer checkedPosition;
    List<DiagnoseInfoD> diagnoseList;

    /**
     * seekStart and seekEnd bound the checked item's window in the same units as playbackSeek;
     * checkedIndex is the highlighted item and becomes null once progress leaves the window.
     */
    long seekStart;
    long seekEnd;
    Integer checkedIndex;

    private PeriodicRefreshComponent roomComponent;
    private PlaybackTitleBarComponent adComponent;
    private GroupCardComponent leftComponent;
    private LiveTopicComponent leftTopComponent;
    private GroupBlockProxy bottomComponent;
    private LiveRoomView consultHandler;

    private AHAdapter userAdapter;
    private RecyclerView userRecycler;

    private AHLiveRemoteBusiness businessApi;

    /**
     * Play state code written by onNotice: 0 before any event, 1 playing, 2 paused, 9 complete.
     */
    String playState = "0";

    /**
     * Built at field initialisation with this activity as both arguments, registered as a
     * lifecycle observer in onCreate and handed to the scene as its event tracker.
     */
    private final VideoEventTracker viewTracker = new PlaybackEventTracker(this, this);

    PlaybackScene playerScene;

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning from stopped refreshes the scene's room data; onStart, which follows, restarts
        // the player if it is not playing.
        if (playerScene != null) {
            playerScene.refreshRoomData();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogFacade.warn(TAG, "onNewIntent|" + JSONObject.toJSONString(intent.getExtras()));

        // A new intent for the same media id is ignored, so the current scene and position are
        // kept. A different id tears the scene down (listener, player, view) and nulls it, so
        // readIntentParams builds a fresh scene instead of reusing the old one.
        String id = intent.getStringExtra("mediaId");
        if (!mediaId.equals(id)) {
            if (playerScene != null) {
                playerScene.removeSceneListener(this);
                playerScene.release();
                watcherContainer.removeView(playerScene.getRootView());
                playerScene = null;
            }

            initFromIntent(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogFacade.warn(TAG, "onCreate|" + JSONObject.toJSONString(getIntent().getExtras()));
        getLifecycle().addObserver(viewTracker);
        businessApi = new TaobaoInstanceBusiness2();
        showTitleBar("观看直播");
        setContentView(R.layout.act_online_watcher);
        hideActionBar();
        initFromIntent(getIntent());
        this.audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        setStatusBarTransparent(this);
        // Room data is observed only after initFromIntent, because dispatchRoomInfo and
        // checkInteraction use the scene and the components created there.
        refreshLoginState();

        DialogManager.getInstance().register(this);
    }

    private void initFromIntent(Intent intent) {
        // Each intent gets a fresh random session id.
        sessionId = UUID.randomUUID().toString();
        readIntentParams(intent);
        hideNotLoginView();
    }

    private void hideNotLoginView() {
        // Stops the live player scene's float-window playback, a static call, before this page
        // starts its own player.
        AHLivePlayerScene.stopFloatWindowPlay();
    }

    private void refreshLoginState() {
        // The view model is scoped to this activity and the observer to its lifecycle, so LiveData
        // delivers room updates only while the activity is at least started.
        AHLiveViewModel viewModel = ViewModelProviders.of(this).get(AHLiveViewModel.class);
        viewModel.getLiveInfo().observe(this, this::onRoomDataChanged);
    }

    private void onRoomDataChanged(AHLiveInfo liveInfo) {
        LogFacade.warn(TAG, "observeRoomData|onChanged|" + JSONObject.toJSONString(liveInfo));
        dispatchRoomInfo(liveInfo);
    }

    /**
     * Components exist by role: adComponent only for role 1, roomComponent only for role 2, while
     * bottomComponent and leftTopComponent are created with the scene. A null info still reaches
     * the first three, but only non-null info is marked as playback and passed to the topic
     * component.
     */
    private void dispatchRoomInfo(AHLiveInfo AHLiveInfo) {
        if (adComponent != null) {
            adComponent.setLiveInfo(AHLiveInfo);
        }

        if (roomComponent != null) {
            roomComponent.onLiveInfo(AHLiveInfo);
        }

        if (bottomComponent != null) {
            bottomComponent.updateInfo(AHLiveInfo);
        }

        if (AHLiveInfo != null) {
            AHLiveInfo.setIsPlayback(true);
            leftTopComponent.setLiveInfo(AHLiveInfo);
        }
        checkInteraction(AHLiveInfo);
    }

    private void checkInteraction(AHLiveInfo AHLiveInfo) {
        // Interaction stays enabled when any link from the info down to the host's extra info is
        // missing, or when the proto entry is empty; only a parsed proto decides otherwise.
        if (AHLiveInfo == null || AHLiveInfo.liveFixedProperties == null
                || AHLiveInfo.liveFixedProperties.hostInfo == null
                || AHLiveInfo.liveFixedProperties.hostInfo.extraInfo == null) {
            setInteractionEnabled(true);
            return;
        }
        String proto = AHLiveInfo.liveFixedProperties.hostInfo.extraInfo.get("proto");
        if (TextUtils.isEmpty(proto)) {
            setInteractionEnabled(true);
            return;
        }
        // fastjson maps the proto JSON string onto the Proto class, and its allowInteraction flag
        // then shows or hides the scene components as a group.
        AHLiveDetailOutdata.Proto protoObj = JSONObject.parseObject(proto, AHLiveDetailOutdata.Proto.class);
        if (protoObj.allowInteraction) {
            setInteractionEnabled(true);
        } else {
            setInteractionEnabled(false);
        }
    }

    private void setInteractionEnabled(boolean flag) {
        playerScene.setComponentsVisible(flag);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Starts the player only when a scene exists and is not already playing, which pairs with
        // the pause in onPause.
        if (playerScene != null && !playerScene.isPlaying()) {
            playerScene.startPlayer();
        }
    }

    private void readIntentParams(Intent intent) {
        // bizType falls back to advisory_live when the extra is absent or empty; the other ids are
        // kept as given, possibly null.
        bizType = intent.getStringExtra("bizType");
        if (TextUtils.isEmpty(bizType)) {
            bizType = "advisory_live";
        }
        roomId = intent.getStringExtra("roomId");
        liveId = intent.getStringExtra("liveId");
        mediaId = intent.getStringExtra("mediaId");
        doctorId = intent.getStringExtra("doctorId");
        hospitalId = intent.getStringExtra("hospitalId");

        source = intent.getStringExtra("source");

        String userListStr = intent.getStringExtra("diagnoseInfoList");

        @SuppressWarnings("unused")
        String playbackUrl = intent.getStringExtra("playbackUrl");
        // If parsing throws, the error is logged and diagnoseList keeps its previous value; the
        // later checks treat a null list as no list.
        try {
            this.diagnoseList = JSONObject.parseArray(userListStr, DiagnoseInfoD.class);
        } catch (Exception e) {
            LogFacade.error(TAG, "playbackList exception:" + e.getMessage());
        }

        queueNo = intent.getStringExtra("checkedUserQueueNo");

        // Common tracking params are cleared first so values from a previous intent do not linger,
        // then refilled for this media.
        LiveTracker.getInstance().clearCommonParams();
        LiveTracker.getInstance().putCommonParam("doctor_id", doctorId);
        LiveTracker.getInstance().putCommonParam("hospital_id", hospitalId);
        LiveTracker.getInstance().putCommonParam("mediaId", mediaId);
        LiveTracker.getInstance().putCommonParam("live_id", liveId);
        LiveTracker.getInstance().putCommonParam("bizType", bizType);

        watcherContainer = findViewById(R.id.watcher_container);

        LogFacade.warn(TAG, "initView|roomId:" + roomId + "|liveId:" + liveId + "|doctorId:" + doctorId + "|mediaId:"
                + mediaId);

        if (diagnoseList != null && diagnoseList.size() > 0) {
            for (DiagnoseInfoD item : diagnoseList) {

            }
        }

        // Finds the first item whose queueNo equals the checked queue number; null items are
        // skipped and the search stops at the first match.
        if (diagnoseList != null && diagnoseList.size() > 0) {
            if (!TextUtils.isEmpty(queueNo)) {
                for (int i = 0; i < diagnoseList.size(); i++) {
                    DiagnoseInfoD item = diagnoseList.get(i);
                    if (item != null) {
                        if (queueNo.equals(item.queueNo)) {
                            checkedPosition = i;
                            break;
                        }
                    }
                }
            }

            // The horizontal list is built only when there are items; the scene receives it as its
            // play list when the scene is created below.
            userRecycler = new RecyclerView(this);
            userRecycler.setVisibility(View.VISIBLE);
            userRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            getUserAdapter().setData(diagnoseList);
            // Position 0 is already in view, so scrolling happens only for later positions.
            if (checkedPosition != null && checkedPosition > 0) {
                userRecycler.scrollToPosition(checkedPosition);
            }
        }

        // The scene and its blocks are built only when there is no scene; onNewIntent nulls it
        // when the media changes, so this branch rebuilds everything for the new media.
        if (playerScene == null) {
            playerScene = new PlaybackScene(bizType, roomId, mediaId, this);
            if (userRecycler != null) {
                playerScene.setPlayListRecyclerView(userRecycler);
            }
            // The window draws edge to edge (see setStatusBarTransparent), so the component layer
            // is padded down by the status bar height.
            playerScene.getComponentView().setPadding(0, getStatusBarHeight(), 0, 0);

            addChatBox();
            setupComponents();
        }

        // The tracker and listeners are set each time this runs, whether the scene is new or
        // reused.
        playerScene.setEventTracker(viewTracker);
        playerScene.addSceneListener(this);
        playerScene.setPlayProgressListener(this);
        // A start seek is set only for a checked item with a positive playbackSeek. Example:
        // playbackSeek 60000 and duration "30000" start the player at 60000 and give the window
        // 60000 to 90000. A duration that is not an integer logs an error and leaves seekEnd at
        // its previous value.
        if (checkedPosition != null && diagnoseList != null && diagnoseList.get(checkedPosition).playbackSeek != null) {
            if (diagnoseList.get(checkedPosition).playbackSeek > 0) {
                DiagnoseInfoD diagnoseInfo = diagnoseList.get(checkedPosition);
                if (diagnoseInfo.playbackSeek != null) {
                    playerScene.setSeekOnStart(diagnoseInfo.playbackSeek);

                    diagnoseInfo.isChecked = true;
                    checkedIndex = checkedPosition;
                    seekStart = diagnoseInfo.playbackSeek;
                    try {
                        seekEnd = diagnoseInfo.playbackSeek + Integer.parseInt(diagnoseInfo.duration);
                    } catch (Exception e) {
                        LogFacade.error(TAG, "InvaliedSeekEnd: " + diagnoseInfo.duration);
                    }
                }
            }
        }
        playerScene.setSceneListener(this);

        // Play info is requested every time this runs, whether or not a direct URL is available
        // below.
        businessApi.getPlayInfo(bizType, mediaId, new PlaybackInfoCallback(this));

        watcherContainer.addView(playerScene.getRootView());

        // Direct play needs both definition and url; url is URL-decoded with the platform default
        // charset, and null becomes empty. Without both, a pre_url_check failure with code 1000 is
        // reported with the page source; with both, the scene plays the URL at once.
        String definition = intent.getStringExtra("definition");
        String url = intent.getStringExtra("url");
        url = URLDecoder.decode(url == null ? "" : url);

        LogFacade.warn(TAG, "prepass url|definition:" + definition + "|url:" + url);
        if (TextUtils.isEmpty(definition) || TextUtils.isEmpty(url)) {
            HashMap<String, String> attributes = new HashMap<>();
            attributes.put("pageSource", source);
            attributes.put("pageName", "livePlayback");
            reportFailure("pre_url_check", "1000", "no pre url", attributes);
        } else {
            hasPreUrl = true;
            LogFacade.warn(TAG, "has pre url|" + url);
            playerScene.setupUrlAndPlay(url);
        }
    }

    /**
     * Blocks are added by role from LiveRoleUtils: role 1 gets the playback title bar and a
     * default consult component in the left-top block, and role 2 gets the periodically refreshing
     * title bar. Every role gets the topic component, the four link components and a meeting card,
     * whose code is codeFour for role 2 and codeThree otherwise.
     */
    private void setupComponents() {
        setupTopBlock(playerScene);

        leftTopComponent = new LiveTopicComponent(this, roomId, liveId);
        playerScene.addBlock(BlockEnum.LEFT_TOP_BLOCK, 10, leftTopComponent);

        if (LiveRoleUtils.getRole() == 1) {
            setupLeftTopComponent();
        }

        playerScene.addBlock(BlockEnum.RIGHT_TOP_BLOCK, 10, new WordLinkPlaybackComponent(this));
        playerScene.addBlock(BlockEnum.RIGHT_TOP_BLOCK, 10, new RectangleLinkPlaybackComponent(this));
        playerScene.addBlock(BlockEnum.RIGHT_TOP_BLOCK, 10, new SquareLinkPlaybackComponent(this));
        playerScene.addBlock(BlockEnum.RIGHT_TOP_BLOCK, 10, new IndexedLinkPlaybackComponent(this, 1));

        if (LiveRoleUtils.getRole() == 2) {
            bottomComponent = new GroupBlockProxy(new MeetingCardComponent(this, AHLiveConstants.codeFour, mediaId));
        } else {
            bottomComponent = new GroupBlockProxy(new MeetingCardComponent(this, AHLiveConstants.codeThree, mediaId));
        }
        playerScene.addBlock(BlockEnum.BOTTOM_BLOCK_1, 10, bottomComponent);
    }

    private void setupTopBlock(PlaybackScene scene) {
        // The title bar view is created on first use and kept in consultHandler; roles other than
        // 1 and 2 get no top block.
        if (LiveRoleUtils.getRole() == 2) {
            if (consultHandler == null) {
                consultHandler = new TitleBarView(this);
            }
            roomComponent = new PeriodicRefreshComponent((TitleBarView)consultHandler, roomId, liveId);
            playerScene.addBlock(BlockEnum.TOP_BLOCK, 10, roomComponent);
        } else if (LiveRoleUtils.getRole() == 1) {
            if (consultHandler == null) {
                consultHandler = new TitleBarView(this);
            }
            adComponent = new PlaybackTitleBarComponent((TitleBarView)consultHandler, scene);
            playerScene.addBlock(BlockEnum.TOP_BLOCK, 10, adComponent);
        }
    }

    /**
     * Null play info is ignored and the loading state stays on; otherwise the info goes to the
     * scene and loading is dismissed.
     */
    void applyPlaybackInfo(AHLivePlaybackInfo AHLivePlayInfo) {

        if (AHLivePlayInfo != null) {
            playerScene.setPlaybackInfo(AHLivePlayInfo);
            playerScene.dismissLoading();
        }
    }

    /**
     * Packs the name, code, message and attributes into an AHMEDIA alarm and commits it to the
     * monitor as a failure.
     */
    public static void reportFailure(String errorName, String errorCode, String errorMessage,
                                     HashMap<String, String> attributes) {
        AHMAlarm errorInfo = new AHMAlarm("AHMEDIA", errorName);
        errorInfo.extensions = attributes;
        errorInfo.errorMsg = errorMessage;
        errorInfo.errorCode = errorCode;
        AHMonitor.commitFail(errorInfo);
    }

    /**
     * Creates the adapter on first call with the user panel layout. It attaches to userRecycler
     * only if that list already exists at that moment, which readIntentParams ensures by building
     * the list before calling this.
     */
    final AHAdapter getUserAdapter() {
        if (userAdapter == null) {
            userAdapter =
                    AHAdapter.create().register(R.layout.live_consult_playback_userpanel, new
                            PlaybackUserInjector(this));
            if (userRecycler != null) {
                userAdapter.attachTo(new RecyclerView[] {userRecycler});
            }
        }
        return userAdapter;
    }

    @Override
    public String getPageName() {
        if (LiveRoleUtils.getRole() == 2) {
            return "live_playback";
        } else if (LiveRoleUtils.getRole() == 1) {
            return "playback";
        }
        return "";
    }

    @Override
    public String getPageSpmB() {
        if (LiveRoleUtils.getRole() == 2) {
            return "live_playback";
        } else if (LiveRoleUtils.getRole() == 1) {
            return "playback";
        }
        return "";
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys adjust the music stream, show the system volume UI and consume the event;
        // other keys go to the default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                audioManager.adjustStreamVolume(
                        AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER,
                        AudioManager.FLAG_SHOW_UI);
                return true;

            case KeyEvent.KEYCODE_VOLUME_UP:
                audioManager.adjustStreamVolume(
                        AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE,
                        AudioManager.FLAG_SHOW_UI);
                return true;

            default:
                break;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public Map<String, String> getPageUTParams() {
        // The result is a new map filled from the tracker's common params, so ev_ct and logkey
        // replace any same-named entry without touching the tracker's map. Roles other than 1 and
        // 2 put empty strings for both.
        Map<String, String> map = new HashMap<>();
        Map<String, String> params = LiveTracker.getInstance().getCommonParams();
        map.putAll(params);
        String logkey = "";
        String cnt = "";
        if (LiveRoleUtils.getRole() == 2) {
            logkey = "live_playback";
            cnt = "live";
        } else if (LiveRoleUtils.getRole() == 1) {
            logkey = "playback";
            cnt = "live";
        }
        map.put("ev_ct", cnt);
        map.put("logkey", logkey);
        return map;
    }

    private void addChatBox() {
        playerScene.setCustomChatBox(new LiveConsultChatBoxView(this, liveId));
    }

    private void setupLeftTopComponent() {
        leftComponent = new DefaultConsultComponent(this);
        playerScene.addBlock(BlockEnum.LEFT_TOP_BLOCK, 10, leftComponent);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Pausing the player here pairs with the restart in onStart.
        if (playerScene != null) {
            playerScene.pausePlayer();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the scene after removing this listener, and unregisters from the dialog manager
        // registered in onCreate.
        if (playerScene != null) {
            playerScene.removeSceneListener(this);
            playerScene.release();
        }
        DialogManager.getInstance().unregister(this);
    }

    @Override
    public void onBackPressed() {
        run();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void run() {
        finish();
    }

    @Override
    public void onRoomStateChanged(AHRtcEngineState previousStatus, AHRtcEngineState currentStatus) {}

    public void setStatusBarTransparent(Activity act) {
        // Any exception from the window calls is printed and ignored, so status bar styling cannot
        // stop page setup.
        try {
            Window window = act.getWindow();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // 清除状态栏半透明效果 5.0以上
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                // 设置内容区与状态栏显示全屏
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                // 必须加上该参数，否则不会设置状态栏背景色
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                // 设置状态栏背景为透明
                window.setStatusBarColor(android.graphics.Color.TRANSPARENT);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { // 4.4-5.0
                act.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
            // 全屏布局并使用深色状态栏文字
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the framework's internal status_bar_height dimension id by reflection and converts it
     * to pixels; on any failure the height is 0. Then 15 is added, so a failed lookup returns 15.
     */
    private int getStatusBarHeight() {
        int statusBarHeight = 0;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        statusBarHeight = statusBarHeight + 15;
        return statusBarHeight;
    }


    @Override
    public void onProgress(long currentPlayPosition) {
        LogFacade.warn(TAG, "onProgress|currentPlayPosition|" + currentPlayPosition);
        if (checkedIndex != null && checkedIndex >= 0 && playerScene != null && !playerScene.isSeeking()) {
            if (diagnoseList != null && diagnoseList.size() > 0 && checkedIndex < diagnoseList.size()) {
                if (isSeekOutOfRange(currentPlayPosition, seekStart, seekEnd)) {
                    LogFacade.warn(TAG, "onProgress|change user uncheck|" + diagnoseList.get(checkedIndex).queueNo);
                    diagnoseList.get(checkedIndex).isChecked = false;
                    getUserAdapter().notifyDataSetChanged();
                    checkedIndex = null;
                }
            }
        }
    }

    private boolean isSeekOutOfRange(long progress, long seekStart, long seekEnd) {
        // Out of range means more than 10000 away from the start in either direction, or past the
        // end. Example with start 60000 and end 90000: 65000 is in range; 75000 is out, being
        // 15000 from the start though before the end; 49000 is out as well.
        return Math.abs(progress - seekStart) > 10 * 1000 || progress > seekEnd;
    }

    @Override
    public void onNotice(LiveEvent event) {
        // Event types other than play, complete and pause leave playState unchanged.
        switch (event.eventType) {
            case PLAYER_PLAY:
                playState = "1";
                break;
            case PLAYER_COMPLETE:
                playState = "9";
                break;
            case PLAYER_PAUSE:
                playState = "2";
                break;
        }
    }

    @Override
    public boolean accept(Bundle bundle) {
        LogFacade.warn("needCloseLiveFloatWindow", "Resume with a float window, Bundle = " + bundle);
        return true;
    }

    @Override
    public void onRoomEvent(RtcEventInfo eventInfo) {

    }
}
