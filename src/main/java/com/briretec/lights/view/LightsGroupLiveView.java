/*
 * Hosts a live stream player inside a group chat and reports its exposure, clicks and playback
 * heartbeats. showLive stores the conversation and live item, makes the view visible and calls
 * playLive, which gets or replaces a LightsLiveWatcher, attaches it to the container and starts
 * the heartbeat. The heartbeat task is posted on the view's handler, and app foreground and
 * background changes arrive through ActivityStack, so each produces a heartbeat record. A
 * CLOSE_LIVE notice hides the view and releases the watcher. destroy cancels pending tasks and
 * unregisters from ActivityStack.
 */
package com.briretec.lights.view;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.briretec.client.activitystack.ActivityStack;
import com.briretec.client.livebase.notice.AHLiveEventEnum;
import com.briretec.client.livebase.notice.LiveEvent;
import com.briretec.client.livebase.scene.SceneNoticeListener;
import com.briretec.client.res.R;
import com.briretec.client.track.UserTrack;
import com.briretec.im.upload.uc.SessionInfo;
import com.briretec.imuikit.audio.AudioMessagePlayer;
import com.briretec.imuikit.chat.ChatContext;
import com.briretec.lights.business.LiveBusiness;
import com.briretec.lights.business.out.LiveStatusInfo;
import com.briretec.lights.business.out.group.LiveItem;
import com.briretec.lights.model.LightsConversationInfo;
import com.briretec.lights.reply.LiveRoomNavigator;
import com.briretec.lights.reply.LiveStatusCache;
import com.briretec.live.consult.LightsLiveWatcher;
import com.taobao.diandian.util.LogFacade;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 群聊内嵌直播窗口的View封装
 */
public class LightsGroupLiveView extends ConstraintLayout implements SceneNoticeListener, ActivityStack.AppStateListener {

    private final String logTag = "LightsGroupABLiveView";

    /**
     * Context from the constructor; obtainWatcher binds the watcher to its lifecycle only when
     * this is a FragmentActivity.
     */
    private Context             context;

    /**
     * Item currently shown. showLive compares against it to skip repeat calls, and reportHeartbeat
     * reads its liveId, so it must be set before any heartbeat is sent.
     */
    LiveItem                 liveItem;
    LightsConversationInfo      conversationInfo;
    String                      conversationId;

    private LiveBusiness        business;
    private FrameLayout         liveContainer;
    private LightsLiveWatcher liveWatcher;

    /**
     * Optional; the heartbeat adds "groupid" only when this context, its conversation info and
     * that info's id are all non-null.
     */
    protected ChatContext imContext;

    /**
     * 本次进入直播的随机id，随心跳上报
     */
    private String enterLiveId = "" + UUID.randomUUID();

    public LightsGroupLiveView(Context context) {
        this(context, null);
    }

    public LightsGroupLiveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors delegate here, so init runs once per instance.
     */
    public LightsGroupLiveView(Context context, AttributeSet attrs, int def) {
        super(context, attrs, def);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Registering makes onAppForeground and onAppBackground fire for this view; destroy is the
        // only place that removes it.
        ActivityStack.getInstance().addListener(this);

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setClickable(true);
        // Looked up after inflation, so it is null until the layout is inflated and stays null if
        // the layout lacks this id.
        liveContainer = (FrameLayout)findViewById(R.id.live_room_box_live_container);
    }

    /**
     * Created lazily on first use and then reused, for example by markRead.
     */
    public LiveBusiness getBusiness() {
        if (null == business) {
            business = new LiveBusiness();
        }
        return business;
    }

    /**
     * Joins app key, conversation id and live id with underscores after a fixed prefix; app key
     * "k", cid "c1" and liveId "L9" give "group_show_strong_living_view#k_c1_L9".
     */
    protected String buildViewId(LiveItem liveItem, String conversationId) {
        return String.format("group_show_strong_living_view#%s_%s_%s", SessionInfo.getInstance().getAppKey(), conversationId, liveItem.liveId);
    }

    public void setIMContext(ChatContext imContext) {
        this.imContext = imContext;
    }

    public void showLive(LightsConversationInfo conversationInfo, LiveItem liveItem, boolean isLivePageRefresh) {
        // A second call for the same liveId returns here, so exposure is not reported again and
        // the player is not rebuilt; liveItem must be non-null because its liveId is read.
        if (this.liveItem != null && liveItem.liveId.equals(this.liveItem.liveId)) {
            return;
        }
        if (getVisibility() != VISIBLE) {
            // Visibility is set before playLive because playLive does nothing unless isShown() is
            // true.
            setVisibility(VISIBLE);
        }

        // Exposure is reported with the new arguments before the fields are replaced.
        reportShow(conversationInfo, liveItem);
        this.conversationInfo = conversationInfo;
        this.conversationId = conversationInfo.conversationId.cid;
        this.liveItem = liveItem;
        // A page refresh (isLivePageRefresh true) attaches the player without auto-play; any other
        // call auto-plays.
        playLive(!isLivePageRefresh);
    }

    public boolean isSameLive(LiveItem liveItem) {
        if (liveItem == null || this.liveItem == null) {
            return false;
        }

        // Null on either side gives false rather than a match.
        return TextUtils.equals(this.liveItem.liveId, liveItem.liveId);
    }

    public void playLive(boolean isAutoPlay) {
        // isShown is false if this view or any ancestor is hidden or detached; then no watcher is
        // attached and no heartbeat starts.
        if (!isShown()) {
            return;
        }
        if (liveContainer != null && liveContainer.getChildCount() > 0) {
            // Views from an earlier stream are cleared before the new player is attached.
            liveContainer.removeAllViews();
        }
        // Reuses the current watcher when room and live ids match; otherwise the old watcher is
        // destroyed and a new one created.
        liveWatcher = obtainWatcher(liveItem.roomId, liveItem.liveId);
        liveWatcher.setLiveEventListener(this);
        liveWatcher.attachTo(liveContainer, isAutoPlay);
        // Sends a type 1 heartbeat and schedules the first delayed task.
        startHeartbeat(); //init heartbeat data
        bindWatcherCallbacks();
        // Any chat audio message that is playing is stopped once the stream is attached.
        AudioMessagePlayer.getInstance().stopPlayback();
    }

    public boolean isPlaying() {
        return liveWatcher != null ? liveWatcher.tryStartFloatWindow() : false;
    }

    /**
     * The no-argument Handler uses the looper of the thread that builds the view; the heartbeat
     * schedule and detach cleanup share it.
     */
    Handler handler = new Handler();
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removing every callback cancels the pending heartbeat task once the view leaves the
        // window.
        handler.removeCallbacksAndMessages(null);
    }

    private void bindWatcherCallbacks() {
        if (liveWatcher != null) {
            liveWatcher.setClickListener(new GroupLiveClickListener(this));

            liveWatcher.removeClickListener(new GroupLiveActionListener(this));
        }
    }

    final void openFullScreen(LiveItem liveItem) {
        LiveStatusInfo info = LiveStatusCache.getInstance().getStatus(liveItem.liveId);
        // Navigation needs the cached status with extraInfo for the doctor and hospital ids;
        // without it the call does nothing.
        if (info != null && info.extraInfo != null) {
            if (liveWatcher.isWatching()) {
                // The player is unmuted only if it is currently watching.
                liveWatcher.setMuted(false);
            }
            LiveRoomNavigator.navigate(getContext(), liveItem.liveId, liveItem.roomId, info.extraInfo.doctorId, info.extraInfo.hospitalId, "fromFullScreen");
        }
    }

    final void markRead() {
        liveItem.setIsRead();
        // The local item is flagged first, then the read state is stored through the business
        // object using the conversationId from showLive.
        getBusiness().markLiveRead(conversationId, liveItem.liveId);
    }

    private LightsLiveWatcher obtainWatcher(String roomId, String liveId) {
        // Three cases: no watcher creates one; the same room and live keeps the existing one and
        // logs a warning; a different stream destroys the old one (logging any
        // IllegalAccessException) and creates a new one.
        if (liveWatcher == null) {
            liveWatcher = new LightsLiveWatcher(this.getContext(), roomId, liveId, true);
        } else {
            if (liveWatcher.getRoomId().equals(roomId) && liveWatcher.getLiveId().equals(liveId)) {
                LogFacade.warn("", "liveWatcher has already exist: " + liveWatcher);
            } else {
                try {
                    liveWatcher.destroy();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                    LogFacade.error("", "liveWatcher destroy exception: " + e.getMessage());
                }
                liveWatcher = new LightsLiveWatcher(this.getContext(), roomId, liveId, true);
            }
        }

        // Runs in all three cases, so a reused watcher is bound to the lifecycle again.
        if (FragmentActivity.class.isInstance(context)) {
            liveWatcher.bindLifecycle((FragmentActivity)context);
        }
        return liveWatcher;
    }

    final void releaseWatcher() {
        if (liveWatcher != null) {

            // Type 2 is sent before destroy; once the heartbeat has started it maps to
            // video_status 9.
            reportHeartbeat(2);

            try {
                liveWatcher.destroy();
                // Cleared only after destroy returns normally; if destroy throws, the field keeps
                // the old watcher.
                liveWatcher = null;
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onNotice(LiveEvent event) {
        // Only CLOSE_LIVE is handled; the view is hidden first, then the watcher is released.
        if (AHLiveEventEnum.CLOSE_LIVE.equals(event.eventType)) {
            Log.e("LightsGroupLiveView", "onLiveEvent");
            setVisibility(GONE);
            releaseWatcher();
        }
    }

    final void reportCloseClick() {
        UserTrack.trackEvent("alihospital_app.chatflow.new_clwindow.new_clwindow_close", "nativechatgroup", buildTrackParams(conversationInfo, liveItem));
    }

    private void reportShow(LightsConversationInfo conversationInfo, LiveItem liveItem) {
        UserTrack.trackExposure("alihospital_app.chatflow.new_clwindow.0", this, "nativechatgroup", buildTrackParams(conversationInfo, liveItem));
    }

    final void reportGoToLive(LightsConversationInfo conversationInfo, LiveItem liveItem) {
        Map<String, String> map = buildTrackParams(conversationInfo, liveItem);

        // "rp" is "1" only when a watcher exists and its video is ready, otherwise "0"; "mtitle"
        // falls back to an empty string when there is no watcher.
        if (liveWatcher != null && liveWatcher.isVideoReady()) {
            map.put("rp", "1");
        } else {
            map.put("rp", "0");
        }

        map.put("mtitle", liveWatcher != null ? liveWatcher.getConsultId() : "");

        UserTrack.trackEvent("alihospital_app.chatflow.new_clwindow.gtlive", "nativechatgroup", map);
    }

    /**
     * Both arguments and conversationInfo.conversationId must be non-null because their fields are
     * read without checks.
     */
    private Map<String, String> buildTrackParams(LightsConversationInfo conversationInfo, LiveItem liveItem) {
        Map<String, String> params = new HashMap<>();
        params.put("groupid", conversationInfo.conversationId.cid);
        params.put("groupname", conversationInfo.conversationTitle);
        params.put("categoryid", String.valueOf(conversationInfo.conversationType));
        params.put("liveid", liveItem.liveId);

        return params;
    }

    public void destroy() {
        // Only cancels queued tasks and clears the field; no close heartbeat is sent here, unlike
        // releaseWatcher.
        stopHeartbeat();
        liveWatcher = null;
        ActivityStack.getInstance().removeListener(this);
    }

    /**
     * 直播播放的心跳上报
     */
    private long lastHeartbeatTime = 0;
    /**
     * Set only by startHeartbeat; until then every report sends video_status 0 whatever the report
     * type.
     */
    private boolean heartbeatActive = false;
    /**
     * heartbeat_time is the gap since the previous report in whole seconds, 0 on the first call; a
     * previous report at 1000000 ms and now 1012500 ms give deltaTime 12500 and "12". Report types
     * are 1 start, 2 close, 3 background, 4 foreground and 5, which maps like 1.
     */
    private void reportHeartbeat(int reportType) {
        String liveId = liveItem.liveId;

        long nowTime = System.currentTimeMillis();
        long deltaTime = 0;
        if (lastHeartbeatTime != 0) {
            deltaTime = nowTime - lastHeartbeatTime;
        }
        // Updated on every report, including background and foreground ones, so each gap is
        // measured from the latest report of any type.
        lastHeartbeatTime = nowTime;

        int videoStatus = 0;
        if (heartbeatActive) {
            switch (reportType) {
                case 1:
                case 5:
                    videoStatus = 1;
                    break;
                case 2:
                    videoStatus = 9; // 关闭直播
                    break;
                case 3:
                    videoStatus = 2; // 去后台
                    break;
                case 4:
                    videoStatus = 1; // 回到前台
                    break;
                default:
                    videoStatus = 0;
                    break;
            }
        } else {
            videoStatus = 0;  //not live
        }

        Map<String, String> map = new HashMap<>();

        map.put("spm-cnt", "alihospital_app.chatflow.chatlivewindow.heartbeat");
        if(imContext!=null&&imContext.getConversationInfo()!=null&&imContext.getConversationInfo().conversationId!=null) {
            map.put("groupid", imContext.getConversationInfo().conversationId.cid);
        }
        map.put("userid", SessionInfo.getInstance().getAppKey());
        map.put("live_id", liveId);
        map.put("video_status", "" + videoStatus);
        map.put("timestamp", "" + nowTime);
        map.put("enterlive_id", enterLiveId);
        map.put("heartbeat_time", "" + deltaTime/1000);
        map.put("change_status", "" + reportType);
        map.put("ev_ct", "live");
        map.put("logkey", "heartbeat");
        UserTrack.trackCustomEventDefault("chatflow", "heartbeat", "", "", map);

    }

    final void startHeartbeat() {
        heartbeatActive = true;
        reportHeartbeat(1);
        // Pending callbacks are removed before posting, so repeated starts leave only one task
        // queued, due after 5000 ms.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new GroupLiveRefreshTask(this), 5000);
    }

    private void stopHeartbeat() {
        // The handler is created with the view, so this check only matters if the field is
        // changed.
        if(handler!=null){
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onAppForeground() {
        // Type 4 maps to video_status 1 once the heartbeat has started.
        reportHeartbeat(4);
    }

    @Override
    public void onAppBackground() {
        // Type 3 maps to video_status 2 once the heartbeat has started.
        reportHeartbeat(3);
    }

    public boolean isAvailable() {
        return true;
    }
}
