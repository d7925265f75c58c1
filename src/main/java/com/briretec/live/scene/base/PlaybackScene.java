/*
 * Runs a playback screen for a recorded live room on top of BaseLiveScene. It hides the live-only
 * screen views, adds a ControlView whose seek listener reports progress and seek ends back to this
 * scene, and plays a URL chosen from the playback info. Each player position goes through
 * onPlayProgress, first to the PlaybackChatScheduler's dispatchUpTo and then to an optional
 * external listener. The scheduler exists only after updateConversation has run, and its time
 * segments come from playbackInfo.period. So setPlaybackInfo or initMessageManager applies them,
 * whichever runs when both objects exist. The window is kept on while playing and the flag is
 * dropped on pause.
 */
package com.briretec.live.scene.base;

import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.briretec.client.livebase.bean.LiveConfigInfo;
import com.briretec.client.livebase.bean.playback.AHLivePlaybackInfo;
import com.briretec.client.livebase.bean.playback.AHLivePlaybackUrl;
import com.briretec.client.livebase.engine.AHLiveSceneOperation;
import com.briretec.client.livebase.message.PlaybackChatScheduler;
import com.briretec.client.livebase.notice.AHLiveEventEnum;
import com.briretec.client.livebase.notice.LiveEvent;
import com.briretec.client.livebase.util.LiveConfigHelper;
import com.briretec.client.livebase.util.LiveTracker;
import com.briretec.live.view.ControlView;
import com.briretec.player.AHPlayerType;
import com.briretec.videotracker.VideoEventTracker;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.base.BaseActivity;
import com.taobao.diandian.util.LogFacade;

import java.util.HashMap;
import java.util.Map;

public class PlaybackScene extends BaseLiveScene {
    private static final String TAG = "com.briretec.live.scene.a.l";

    private boolean userSeeking = false;

    /**
     * Last info passed to setPlaybackInfo. While null, dismissLoading does nothing and
     * initMessageManager skips the time segments.
     */
    private AHLivePlaybackInfo playbackInfo;

    // 控制组件
    private ControlView controlView;

    // 播放列表
    private RecyclerView playListRecyclerView;

    /**
     * Package-visible so PlaybackSeekListener can forward seeks to it. It stays null until
     * updateConversation runs, and each use here and in the seek listener checks for null.
     */
    PlaybackChatScheduler messageManager;
    private VideoEventTracker eventTracker;

    private ControlView.SeekListener seekListener;

    /**
     * Set through setPlayProgressListener; may stay null, in which case onPlayProgress only
     * updates the scheduler.
     */
    private PlaybackProgressListener progressListener;

    private String sceneId;

    /**
     * Set to true by PlaybackSeekListener when a seek finishes; this class never resets it.
     */
    boolean seekEnded = false;
    /**
     * Set by seekTo and cleared only in handlePause. isSeeking reports it.
     */
    private boolean seekPending = false;

    /**
     * Callback for outside observers of the playback position, called from onPlayProgress after
     * the chat scheduler.
     */
    public interface PlaybackProgressListener {

        /**
         * 直播播放器的进度
         * @param progress
         */
        void onProgress(long progress);
    }

    /**
     * Needs initViews to have run, since it dereferences controlView. A null list is still handed
     * to the control view but leaves the chat box margin unchanged.
     */
    public void setPlayListRecyclerView(RecyclerView recyclerView) {
        this.playListRecyclerView = recyclerView;
        controlView.setPlayListRv(recyclerView);
        if (playListRecyclerView != null) {
            setChatBoxBottomMargin(139);
        }
    }

    /**
     * Attaches the activity and then fetches base info using the room id held in roomInfo by the
     * base class; sceneId is only stored.
     */
    public PlaybackScene(String bizType, String roomId, String sceneId, FragmentActivity activity) {
        super(bizType, roomId, activity);
        this.sceneId = sceneId;
        onAttachActivity(activity);
        viewModel.fetchLiveBaseInfo(bizType, roomInfo.roomId);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Playback uses neither the remote-screen container nor the big-screen view, so both are
        // hidden.
        remoteScreenContainer.setVisibility(View.GONE);
        bigScreenView.setVisibility(View.GONE);

        // The seek listener is set before the view is added, so seek and progress events reach
        // this scene through PlaybackSeekListener.
        controlView = new ControlView(GlobalConfig.getApplication());
        seekListener = new PlaybackSeekListener(this);
        controlView.setOnSeekListener(seekListener);
        RelativeLayout.LayoutParams controlParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        componentContainer.addView(controlView, controlParams);
        componentContainer.bringChildToFront(controlView);
        componentContainer.setVisibility(View.VISIBLE);
        controlView.onDestroy();
        errorLayout.setVisibility(View.VISIBLE);
        errorLayout.bringToFront();

        // The container is raised after the error layout, so its components end up above that
        // layout when both share a parent.
        componentContainer.bringToFront();
        // ensureWatcherView runs after the watcher view is attached and after controlView exists,
        // because the override below hands controlView to the player view.
        attachWatcherView();
        ensureWatcherView();
        showLoading(true);
    }

    @Override
    protected void ensureWatcherView() {
        super.ensureWatcherView();
        watcherView.setController(controlView);
    }

    public String getPlayUrl() {
        return watcherView.getOriginVideoUrl();
    }

    @Override
    protected void handlePause() {
        super.handlePause();
        seekPending = false;
        if (activity != null) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * 控制显示隐藏组件
     *
     */
    @Override
    protected void toggleLivingComponents() {
        // componentsHidden is read before it is flipped at the end. When true, the control view
        // and every container child except the chat input block and close icon become visible;
        // when false they all go GONE. Example: false hides them and sets the flag to true.
        controlView.setVisibility(componentsHidden ? View.VISIBLE : View.GONE);
        for (int i = 0; i < componentContainer.getChildCount(); i++) {
            View child = componentContainer.getChildAt(i);
            if (child == chatInputBlock || child == closeIcon) {
                continue;
            }
            child.setVisibility(componentsHidden ? View.VISIBLE : View.GONE);
        }
        componentsHidden = !componentsHidden;
    }

    @Override
    protected void handlePlay() {
        // Keeps the screen on while playing; handlePause clears the flag again.
        super.handlePlay();
        if (activity != null) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * Fed by PlaybackSeekListener.onProgressChanged. The scheduler gets the position before the
     * external listener, and either may be absent.
     */
    protected void onPlayProgress(long progress) {
        LogFacade.debug(TAG, "livePlayer|onProgress:" + progress);
        if (messageManager != null) {
            messageManager.dispatchUpTo(progress);
        }
        if (progressListener != null) {
            progressListener.onProgress(progress);
        }
    }

    /**
     * info must be non-null and controlView must exist. Segments are applied here only if the
     * scheduler already exists; otherwise initMessageManager applies them later from the stored
     * playbackInfo.
     */
    public void setPlaybackInfo(AHLivePlaybackInfo info) {
        this.playbackInfo = info;
        controlView.setTotalDuration(info.duration);
        if (messageManager != null && info.period != null) {
            messageManager.setTimeSegments(info.period);
        }
    }

    @Override
    protected void onPlayerError(AHPlayerType type, int errorCode, String errorMessage) {
        super.onPlayerError(type, errorCode, errorMessage);
        // The anomaly event is sent only when the host activity is a BaseActivity; it carries the
        // error code as text and the player type's enum name.
        if (activity instanceof BaseActivity){
            Map<String, String> properties = new HashMap<>();
            properties.put("yc_type", errorCode + "");
            properties.put("player_type", type.name());
            LiveTracker.getInstance().trackClick((BaseActivity) activity, "playback", "anomaly", properties);
        }
    }

    @Override
    protected void updateConversation(String conversationId) {
        super.updateConversation(conversationId);
        // The chat scheduler needs the chat box's message manager, so it is built only once a
        // conversation has been set.
        initMessageManager();
    }

    /**
     * Creates the scheduler on the first call and reuses it afterwards. The period is reapplied on
     * every call in which playbackInfo has one.
     */
    private void initMessageManager() {
        if (messageManager == null) {
            messageManager = new PlaybackChatScheduler(messageHelper, getChatBoxComponent().getMessageManager());
        }
        if (messageManager != null && playbackInfo != null && playbackInfo.period != null) {
            messageManager.setTimeSegments(this.playbackInfo.period);
        }
    }

    /**
     * Returns the first non-empty URL that contains the configured format and whose definition
     * equals the quality configured for NETWORK_GOOD. If none matches, it returns the first
     * non-empty URL, or "" when there is none. Example: [empty, A with another definition, B
     * matching] gives B; without B it gives A. room.liveInfoList must be non-null.
     */
    public static String selectPlaybackUrl(AHLivePlaybackInfo room) {

        LiveConfigInfo liveConfig = LiveConfigHelper.getInstance().getLiveConfig();
        // If no quality is configured for NETWORK_GOOD this is null, and only the fallback URL can
        // be returned.
        String definition = liveConfig.getPlaybackUrlQualityConfig().get(AHLiveEventEnum.NETWORK_GOOD.name());

        String result = "";

        for (AHLivePlaybackUrl info : room.liveInfoList) {
            if (TextUtils.isEmpty(info.url)) {
                continue;
            }
            // Remembers the first non-empty URL as the fallback before checking whether it
            // matches.
            if (TextUtils.isEmpty(result)) {
                result = info.url;
            }
            boolean formatOK = info.url != null && info.url.contains(liveConfig.getPlaybackUrlFormat());
            if (formatOK && definition != null && definition.equals(info.definition)) {
                LogFacade.warn(TAG, "find target play url"
                        + ", format = " + liveConfig.getPlaybackUrlFormat()
                        + ", definition = " + definition);
                return info.url;
            }
        }
        LogFacade.warn(TAG, "did not find target format = "
                + liveConfig.getPlaybackUrlFormat() + ", definition = " + definition);
        LogFacade.warn(TAG, "use default url = " + result);
        return result;
    }

    /**
     * Starts playback of the selected URL, but only when playbackInfo with a URL list is set and
     * the player is neither playing nor preparing. Repeated calls therefore do not restart a
     * running stream.
     */
    public void dismissLoading() {
        LogFacade.warn(TAG, "loadUrlAndPlay， playbackInfo = " + playbackInfo);
        if (playbackInfo != null && playbackInfo.liveInfoList != null && !watcherView.isPlayingOrPreparing()) {
            String url = selectPlaybackUrl(playbackInfo);
            setupUrlAndPlay(url);
            if (messageManager != null) {
                messageManager.setTimeSegments(playbackInfo.period);
            }
        }
    }

    /**
     * 设置回放链接，并且立即播放
     *
     * @param url
     */
    public void setupUrlAndPlay(String url) {
        // START_WATCH_PLAYBACK is fired even for an empty url, which then loads nothing. A ""
        // fallback from selectPlaybackUrl thus changes scene state without playing.
        LogFacade.warn(TAG, "loadUrlAndPlay， setup url = " + url);
        liveStateEngine.fireOperation(AHLiveSceneOperation.START_WATCH_PLAYBACK);
        if (!TextUtils.isEmpty(url)) {
            watcherView.setUp(url);
            watcherView.startPlayback();
        }
    }

    /**
     * Without a watcher view nothing happens, including the USER_START_PLAYER notice.
     */
    public void startPlayer() {
        if (watcherView != null) {
            watcherView.startPlayback();
            LiveEvent hashMapLiveEvent = new LiveEvent(AHLiveEventEnum.USER_START_PLAYER);
            onNotice(hashMapLiveEvent);
        }
    }

    /**
     * Requires watcherView to exist; USER_PAUSE_PLAYER is noticed after the pause call.
     */
    public void pausePlayer() {
        watcherView.pausePlayback();
        LiveEvent hashMapLiveEvent = new LiveEvent(AHLiveEventEnum.USER_PAUSE_PLAYER);
        onNotice(hashMapLiveEvent);
    }

    @Override
    public void onNotice(LiveEvent baseEvent) {
        super.onNotice(baseEvent);
        if (baseEvent.eventType.equals(AHLiveEventEnum.NETWORK_2G)
                || baseEvent.eventType.equals(AHLiveEventEnum.NETWORK_3G)
                || baseEvent.eventType.equals(AHLiveEventEnum.NETWORK_4G)
                || baseEvent.eventType.equals(AHLiveEventEnum.NETWORK_5G)
                || baseEvent.eventType.equals(AHLiveEventEnum.NETWORK_EXCELLENT)
                || baseEvent.eventType.equals(AHLiveEventEnum.NETWORK_FROM_NO_TO_CONNECTED)
                || baseEvent.eventType.equals(AHLiveEventEnum.NETWORK_GOOD)
                || baseEvent.eventType.equals(AHLiveEventEnum.NETWORK_WIFI)) {

        }

    }

    public boolean isPlaying() {
        return watcherView.isPlaying();
    }

    /**
     * Marks the seek pending before delegating, so isSeeking is true at once; without a watcher
     * view nothing changes.
     */
    public void seekTo(long value) {
        if (watcherView != null) {
            seekPending = true;
            watcherView.seekTo(value);
        }
    }

    public void setSeekOnStart(long progress) {
        if (watcherView != null) {
            watcherView.setSeekOnStart(progress);
        }
    }

    public boolean isSeeking() {
        return this.seekPending;
    }

    @Override
    public void release() {
        super.release();
        onDetachActivity();
        watcherView.releaseAll();
    }

    @Override
    protected void onBufferingProgress(int progress) {
        if (progress > 0 && progress < 100) {
            if (getLoadingComponent().getLoadingView().isLoading()) {
                return;
            }
            startLoading(false, false);
        } else {
            showPlayingAfterLoad();
        }
    }

    @Override
    protected int getChatBoxBottomOffset() {
        return 76;
    }

    /**
     * Replaces any earlier listener; null stops external progress callbacks.
     */
    public void setPlayProgressListener(PlaybackProgressListener callback) {
        LogFacade.warn(TAG, "setPlayProgressListener");
        progressListener = callback;
    }

    /**
     * Wraps the current videoCallback: the tracker gets the old callback as its source and then
     * becomes the callback handed to the player view. A second call therefore makes the earlier
     * tracker the new one's source. Null is ignored.
     */
    public void setEventTracker(VideoEventTracker tracker) {
        if (tracker != null) {
            eventTracker = tracker;
            tracker.setSource(videoCallback);
            videoCallback = eventTracker;
            watcherView.setVideoAllCallBack(videoCallback);
        }
    }
}
