/*
 * Runs the viewer side of a live room: it turns IM notices, player callbacks and network changes
 * into playback state, room-state operations and tracking reports. The constructor registers the
 * notice listener. attachActivity binds the tracker and watches room info. joinLive starts
 * playback and then joins the room. onDestroy releases everything and finishes with a leave
 * request. Playback goes from play through getPullUrl and onGotPullUrl to loadUrl. Failures go to
 * liveStateEngine, and the resulting state changes return through onStateChanged, which pauses
 * playback and may schedule a retry. streamStatus is written by notices and by the stream-status
 * query, and checkStreamerOff reads it together with ahLiveInfo.
 */
package com.briretec.live.scene.watcher;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.arch.core.util.Function;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briretec.client.base.AHBaseActivity;
import com.briretec.client.livebase.bean.AHLiveInfo;
import com.briretec.client.livebase.bean.AHUrlBean;
import com.briretec.client.livebase.bean.AHLiveStatus;
import com.briretec.client.livebase.bean.LiveConfigInfo;
import com.briretec.client.livebase.business.AHLiveRemoteBusiness;
import com.briretec.client.livebase.business.out.AHLiveRequestUrlOutData;
import com.briretec.client.livebase.chat.RtcSessionFactory;
import com.briretec.client.livebase.constant.AHLiveError;
import com.briretec.client.livebase.constant.AHLiveErrorCode;
import com.briretec.client.livebase.engine.AHLiveSceneOperation;
import com.briretec.client.livebase.notice.AHLiveEventEnum;
import com.briretec.client.livebase.notice.LiveEvent;
import com.briretec.client.livebase.notice.NoticeTransformer;
import com.briretec.client.livebase.scene.AHLiveSceneState;
import com.briretec.client.livebase.util.LiveConfigHelper;
import com.briretec.client.livebase.util.LiveTracker;
import com.briretec.client.livebase.util.DisplayUtils;
import com.briretec.client.livebase.util.LiveUrlUtils;
import com.briretec.client.network.NetworkType;
import com.briretec.client.livebase.util.puller.IGetPullStreamCallback;
import com.briretec.client.livebase.util.puller.LivePullStreamHelper;
import com.briretec.client.service.ServiceRegistry;
import com.briretec.client.service.spi.AppInfoHelper;
import com.briretec.client.service.spi.TrackHelper;
import com.briretec.client.monitor.AHMAlarm;
import com.briretec.client.monitor.AHMLog;
import com.briretec.client.monitor.AHMonitor;
import com.briretec.client.scene.AHSceneComponent;
import com.briretec.client.scene.IAHBaseScene;
import com.briretec.im.AHIMServiceFactory;
import com.briretec.im.callback.NoticeListener;
import com.briretec.im.model.AHIMNotice;
import com.briretec.live.callback.ResultCallback;
import com.briretec.live.callback.UrlListCallback;
import com.briretec.live.component.LiveComponent;
import com.briretec.live.scene.AHLivePlayerScene;
import com.briretec.player.AHPlayerType;
import com.briretec.player.config.PlayerConfig2;
import com.briretec.videotracker.VideoEventTracker;
import com.taobao.selvodor.base.BaseActivity;
import com.taobao.diandian.util.LogFacade;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;
import com.taobao.uikit.utils.HandlerTimer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.UUID;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * 观众直播底层基类
 */
public class AHLiveWatcherScene extends AHLivePlayerScene {

    /**
     * Set in attachActivity and cleared in detachActivity, so code that runs later, such as
     * player-error reporting and tracker getters, must allow for null.
     */
    protected FragmentActivity activity;
    /**
     * The pending delayed replay. startPlayTimer cancels any existing one before creating a new
     * one, so at most one retry is queued at a time.
     */
    private HandlerTimer handlerTimer;
    private Timer timer;

    /**
     * Optional hook for player configuration. When it is set, initMediaPlayerConfig returns its
     * result instead of the base class configuration.
     */
    private Function<PlayerConfig2, PlayerConfig2> mediaPlayerInit;

    /**
     * Replaced by each loadUrl call with the latest URL list, and used as the candidate set when a
     * recommended URL is chosen.
     */
    protected List<AHUrlBean> playUrls = new ArrayList<>();
    protected Map<String, List<AHUrlBean>> playUrlMap = new HashMap<>();
    /**
     * The constructor overwrites this with the quality map from the loaded live configuration.
     */
    protected Map<String, String> onlineResolutionStrategyMap = new HashMap<>();

    /**
     * The latest non-null room info from the view model. checkStreamerOff needs it for the
     * scheduled start time.
     */
    protected AHLiveInfo ahLiveInfo;

    //liveId， 用于上报时获取
    protected String liveId = "";

    //时间格式
    private final SimpleDateFormat liveTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    //     服务端定义的流状态：STREAM_START/STREAM_INTERRUPT
    String streamStatus;
    //     播放状态：0初始，1播放中，2播放暂停，9播放结束
    String playStatus = "0";
    // 是否有预置播放地址，用于埋点上报
    public boolean hasPreUrl = false;

    //网络状态
    protected String lastNetworkCondition = AHLiveEventEnum.NETWORK_EXCELLENT.name();

    private int cachedLikeCount = 0;
    private int requestLikeCount = 0;
    private boolean likeTimerRunning = false;

    /**
     * Registered in the constructor and removed in onDestroy under the same two channel keys.
     * Notices for other rooms arrive here too, so each converted event is filtered by roomId
     * before it is dispatched.
     */
    protected NoticeListener liveNoticeListener = new NoticeListener() {
        @Override
        public void onNotice(List<AHIMNotice> list) {
            LogFacade.warn(TAG, "liveNoticeListener|" + JSON.toJSONString(list));
            for (AHIMNotice notice : list) {
                LiveEvent event = NoticeTransformer.toLiveEvent(notice);
                if (event == null) {
                    return;
                }
                // An event is dispatched only when its content roomId equals this scene's roomId.
                // Events without a roomId are ignored.
                String eventRoomId = event.content.get("roomId");
                if (eventRoomId != null && eventRoomId.equals(roomId)) {
                    LogFacade.warn(TAG, "LiveNotice|" + JSONObject.toJSONString(event));
                    onLiveEvent(event);
                }
            }
        }
    };

    /**
     * These three tracker values change together through setIsGroupLive and setPageSource. The
     * tracker reads them when each report is built, so a change affects only later reports.
     */
    String bizTypeForTracker = "advisory_live";
    String pageSourceForTracker = "advisory_live";
    String pageNameForTracker = "LiveOnline";
    //视频行为埋点
    private final VideoEventTracker tracker =
        new VideoEventTracker(null, false) {
            // Generated once for each scene instance and returned unchanged for its whole
            // lifetime, so every report from one scene shares the same session value.
            final String liveSession = UUID.randomUUID().toString();

            @Override
            public Map<String, String> getPageUTParams() {
                if (activity instanceof BaseActivity) {
                    return ((BaseActivity) activity).getPageUTParams();
                }
                return null;
            }

            @Override
            public String getPlayStatus() {
                return AHLiveWatcherScene.this.playStatus;
            }

            @Override
            public String getLiveId() {
                return liveId;
            }

            @Override
            public String getCurrentStreamType() {
                // Returns an empty string when either the player component or its video view is
                // absent.
                return playerComponent == null ? "" : (playerComponent.getVideoView() == null ? "" : playerComponent.getVideoView().getStreamType());
            }

            @Override
            public String getLiveSession() {
                return liveSession;
            }

            // 单场直播或组直播
            @Override
            public String getBizType() {
                return bizTypeForTracker;
            }

            @Override
            public String getPageName() {
                return pageNameForTracker;
            }

            @Override
            public Boolean hasPreUrl() {
                return hasPreUrl;
            }

            @Override
            public String getPageSource() {
                return pageSourceForTracker;
            }

            @Override
            public String getPlayerSessionId() {
                // Uses the current media player's session id when a player exists, and otherwise
                // falls back to the base tracker's value.
                if (mediaPlayer != null) {
                    return mediaPlayer.getSessionId();
                }
                return super.getPlayerSessionId();
            }

            @Override
            public void onFirstPlayStart(long timestamp) {
                // First-play timing is reported only for the single-live page name. After
                // setIsGroupLive(true) the page name is "LiveOnlineGroup", so this report is
                // skipped.
                if (!"LiveOnline".equals(getPageName())) {
                    return;
                }
                super.onFirstPlayStart(timestamp);
            }

            @Override
            public String getHeartbeatSpmC() {
                return "live_info";
            }

            @Override
            public String getMediaId() {
                return null;
            }

            @Override
            protected String getPlayerErrorAction() {
                return "LiveOnline_PlayerError";
            }

            @Override
            protected String getUploadStuckAction() {
                return "LiveOnline_PlayerStuck";
            }

            @Override
            public String getPlayerLifeCycleAction() {
                return "LiveOnline_PlayerLifeCycle";
            }
        };

    /**
     * Becomes true only when a join request succeeds, and false as soon as leaveLive starts. While
     * it is true, joinLiveOnly sends no new join request.
     */
    boolean liveJoined = false;

    // 直播间业务请求
    protected AHLiveRemoteBusiness ahLiveBusiness = new AHLiveRemoteBusiness();
    protected LiveConfigInfo liveConfigInfo;

    public AHLiveWatcherScene(String bizType, String roomId) {
        super(bizType, roomId);
        // The live configuration is read once, at construction. Later configuration changes do not
        // reach this scene.
        liveConfigInfo = LiveConfigHelper.getInstance().getLiveConfig();
        onlineResolutionStrategyMap = liveConfigInfo.getPlayUrlQualityConfig();
        // The listener is active from construction, before any activity is attached. Events can
        // therefore arrive while activity is null, which is why the handlers check activity or
        // viewModel first.
        AHIMServiceFactory.getHandler().addNoticeListener("ALIDOC_LIVE", "AHLIVE", liveNoticeListener);
    }

    public void setPageSource(String pageSource) {
        pageSourceForTracker = pageSource;
    }

    public void setIsGroupLive(boolean isGroup) {
        if (isGroup) {
            pageNameForTracker = "LiveOnlineGroup";
            bizTypeForTracker = "lights_live";
        } else {
            pageNameForTracker = "LiveOnline";
            bizTypeForTracker = "advisory_live";
        }
    }

    public void prepareRtc() {
        //rtc预先加载rtcsession
        if (ServiceRegistry.getInstance().get(RtcSessionFactory.class) != null) {
            // Adds this scene as a room listener only when an RTC session factory is registered.
            // onDestroy removes the listener through the same lookup.
            ServiceRegistry.getInstance().get(RtcSessionFactory.class).createSession(roomId).addRoomListener(this);
        }
    }

    @Override
    public void attachActivity(FragmentActivity activity) {
        this.activity = activity;
        super.attachActivity(activity);
        // 生命周期绑定
        if (tracker != null) {
            // The tracker follows the activity lifecycle until detachActivity removes it. It also
            // receives the activity when that activity is a BaseActivity, for page parameters.
            activity.getLifecycle().addObserver(tracker);
            if (activity instanceof BaseActivity) {
                tracker.setActivity((BaseActivity) activity);
            }
        }

        // 监听房间内容变化
        viewModel.getLiveInfo().observe(activity,
            ahLiveInfo -> {
                LogFacade.warn(TAG, "observeRoomData|onChanged|" + JSONObject.toJSONString(ahLiveInfo));
                if (ahLiveInfo == null) {
                    return;
                }
                this.ahLiveInfo = ahLiveInfo;
                if (ahLiveInfo.liveFixedProperties != null) {
                    liveId = ahLiveInfo.liveFixedProperties.liveId;
                }
                // 检测主播是否下播了
                checkStreamerOff();
            }
        );
    }

    @Override
    public void detachActivity() {
        // The observer is removed before super.detachActivity runs and before activity is cleared,
        // while the reference is still available.
        if (tracker != null && activity != null) {
            activity.getLifecycle().removeObserver(tracker);
        }
        super.detachActivity();
        activity = null;
    }

    @Override
    public void onDestroy() {
        // Teardown runs in this order: tracker, RTC listener, base scene, notice listener, retry
        // timer, then the leave request. ahLiveBusiness is destroyed in both leave callbacks, so
        // it stays usable until the leave request finishes.
        if (tracker != null) {
            tracker.onDestroy();
        }
        // rtc销毁逻辑
        if (ServiceRegistry.getInstance().get(RtcSessionFactory.class) != null) {
            ServiceRegistry.getInstance().get(RtcSessionFactory.class).createSession(roomId).removeRoomListener(this);
        }
        super.onDestroy();
        LogFacade.warn(TAG,"onDestroy|playMode:" );
        AHIMServiceFactory.getHandler().removeNoticeListener("ALIDOC_LIVE", "AHLIVE", liveNoticeListener);
        cancelPlayTimer();
        leaveLive(new ResultCallback.EmptyResultCallback() {

            @Override
            public void onSuccess(Object result) {
                ahLiveBusiness.destroy();
            }

            @Override
            public void onFail(AHLiveError error) {
                ahLiveBusiness.destroy();
            }
        });
    }

    @Override
    protected void onLiveEvent(LiveEvent event) {
        super.onLiveEvent(event);

        // Several cases deliberately fall through. STREAM_START and STREAM_NETWORK_RESUME record
        // "STREAM_START" and then continue into START_LIVE's refresh. STREAM_NETWORK_UNKNOW and
        // STREAM_INTERRUPT record "STREAM_INTERRUPT" and then continue into PAUSE_LIVE's
        // STREAM_ERROR operation.
        switch (event.eventType) {
            case PLAYER_PAUSE:
                // playStatus uses the codes listed at its declaration: "2" means paused. The
                // tracker reads this value when it reports.
                this.playStatus = "2";
                break;

            // 流恢复
            case STREAM_START:
                // 网络恢复
            case STREAM_NETWORK_RESUME:
                this.streamStatus = "STREAM_START";
                // 直播开始
            case START_LIVE:
                onRefresh();
                break;

            // 直播停止或者暂停，将operation传递给状态机
            case STREAM_NETWORK_UNKNOW:
                // 流掉线
            case STREAM_INTERRUPT:
                this.streamStatus = "STREAM_INTERRUPT";
                // 直播暂停
            case PAUSE_LIVE:
                // Only the operation is fired here. The state reached and its handling come back
                // through onStateChanged.
                liveStateEngine.fireOperation(AHLiveSceneOperation.STREAM_ERROR);
                break;

            // 没有网络
            case NETWORK_NO:
                {
                    // When there is no network, a page-view report with code 19999 is sent if an
                    // activity is attached. The case then falls through to NETWORK_BAD, so both
                    // cases fire NO_NETWORK.
                    Map<String, String> argsNetwork = new HashMap<>();
                    argsNetwork.put("ARG1", bizType);
                    argsNetwork.put("ARG2", "PullClientNetwork");
                    Map<String, Object> extParamsNetwork = new HashMap<>();
                    extParamsNetwork.put("userId", AppInfoHelper.getUserId());
                    extParamsNetwork.put("networkEvent", event.eventType);
                    extParamsNetwork.put("roomId", LiveTracker.getInstance().getCommonParams().get("room_id"));
                    extParamsNetwork.put("liveId", LiveTracker.getInstance().getCommonParams().get("live_id"));
                    argsNetwork.put("ARG3", JSON.toJSONString(extParamsNetwork));
                    if (activity != null) {
                        TrackHelper.trackPageView(((AHBaseActivity) activity).getPageName(), "19999", argsNetwork);
                    }
                }
            // 网络差
            case NETWORK_BAD:
                liveStateEngine.fireOperation(AHLiveSceneOperation.NO_NETWORK);
                break;

            // A completed stream sets playStatus to "9" and then falls through the connectivity
            // cases, so it also triggers onRefresh, which requests a pull URL again.
            case PLAYER_COMPLETE:
                // 播放完成
                this.playStatus = "9";
            case NETWORK_GOOD:
                // 网络良
            case NETWORK_EXCELLENT:
                // 优秀
            case NETWORK_WIFI:
                // wifi
            case NETWORK_5G:
                // 5g
            case NETWORK_4G:
                // 4g
            case NETWORK_3G:
                // 3g
            case NETWORK_FROM_NO_TO_CONNECTED:
                // 由无网变有网
                // 有网的情况下调用onRefresh，会判断是否可以直接播放
                onRefresh();
                break;
            case KNOWLEDGE_UPDATE:
                if (viewModel != null) {
                    // 刷新知识分享工作台
                    viewModel.fetchTopicList(bizType, roomId);
                }
                break;
            case LIKE_UPDATE:
                // 刷新点赞
                if (viewModel != null) {
                    // The like count is passed on exactly as received from the notice content.
                    viewModel.setLikeNum(event.content.get("likeCount"));
                }
                break;
            case AUDIENCE_NUM_UPDATE:

                String watchCount = event.content.get("cumulativeWatchNum");
                // The watch count is applied only when it is numeric. The hot count is updated in
                // the same branch without a check of its own.
                if (viewModel != null && DisplayUtils.isNumeric(watchCount)) {
                    // 刷新观看人数
                    viewModel.updateWatchCount(watchCount);
                    // 刷新热度
                    viewModel.updateHotCount(event.content.get("liveHotNum"));
                }
                break;
            case LIVE_INFO_UPDATE:
            case MUTUAL_GROUP_CARD_CONFIG_CHANGED:
                // Both event types refetch the full room info rather than applying a partial
                // update.
                fetchLiveInfo();
                break;
            case PLAYER_PLAY:
                // 播放
                this.playStatus = "1";
                // Playback has started, so any pending delayed replay is cancelled.
                cancelPlayTimer();
                break;
            case PLAYER_ERROR:
                // 播放错误
                liveStateEngine.fireOperation(AHLiveSceneOperation.STREAM_ERROR);
                onPlayerError(AHPlayerType.ALIYUN, event.content.get("errorCode"),
                    event.content.get("errorMsg"));
                break;
            default:
                break;
        }
    }

    // 取消播放重试定时器
    protected void cancelPlayTimer() {
        // Does nothing when no retry is pending. This lets the method be called from any teardown
        // or play path.
        if (handlerTimer == null) {
            return;
        }
        handlerTimer.stop();
        handlerTimer = null;
    }

    // 延迟后重新播放
    protected void startPlayTimer(int delay) {
        // Cancelling first replaces an earlier retry rather than adding a second one. For example,
        // startPlayTimer(5000) calls play(null) once, after 5 s, unless the retry is cancelled
        // before then.
        cancelPlayTimer();
        handlerTimer = new HandlerTimer(delay, () -> play(null));
        handlerTimer.start();
    }

    /**
     * 处理状态变化事件
     */
    @Override
    public void onStateChanged(
        AHLiveSceneState oldState,
        AHLiveSceneState newSate,
        AHLiveSceneOperation operation) {

        super.onStateChanged(oldState, newSate, operation);
        switch (newSate) {
            case STATE_EXCEPTION_STREAM:
                // 流掉线
                startPlayTimer(5000);
                pause();
                break;
            case STATE_EXCEPTION_NETWORK:
                // 网络断开，播放器状态切换为暂停
                pause();
                break;
            default:
                break;
        }
    }

    /**
     * 加入直播间
     */
    public void joinLive(ResultCallback callback) {
        // 1. 获取直播视频地址，进行播放
        play(null);

        // 2. 直播加入
        joinLiveOnly(callback);
    }

    public void joinLiveOnly(ResultCallback callback) {
        // 2.直播加入操作
        if (liveJoined) {
            LogFacade.warn(TAG, "already join live, return");

            if (callback != null) {
                if (getView() != null) {
                    getView().post(() -> callback.onSuccess(null));
                } else {
                    callback.onSuccess(null);
                }
            }
            fetchLiveInfo();
            return;
        }
        ahLiveBusiness.joinLiveVideoRoom(this.bizType, this.roomId, new RequestListener() {
            @Override
            public void onError(RemoteRequest remoteRequest, Object o, int i, MtopResponse mtopResponse) {
                LogFacade.error(TAG, "joinLive|onError:" + mtopResponse.getRetMsg());
                // Only the system no-network code moves the state machine to REQUEST_NO_NETWORK.
                // Any failure still reports JOIN_LIVE_FAIL and refetches room info.
                if ("ANDROID_SYS_NO_NETWORK".equals(mtopResponse.getRetCode())) {
                    // 当请求失败是无网的时候，切换状态
                    liveStateEngine.fireOperation(AHLiveSceneOperation.REQUEST_NO_NETWORK);
                }
                if (callback != null) {
                    callback.onFail(new AHLiveError(AHLiveErrorCode.JOIN_LIVE_FAIL));
                }
                fetchLiveInfo();

                //上报
                AHMonitor
                    .commitFail((AHMAlarm) new AHMAlarm("live", "liveJoinIn")
                        .setErrorCode(mtopResponse.getRetCode())
                        .setErrorMsg(mtopResponse.getRetMsg())
                        .addExtension("roomId", roomId)
                        .addExtension("liveId", liveId)
                        .addExtension("bizType", bizType));

            }

            @Override
            public void onSuccess(RemoteRequest remoteRequest, Object o, int i, Object o1) {
                // The flag is set before the callback runs, so a callback that calls joinLiveOnly
                // again takes the already-joined path.
                liveJoined = true;
                if (callback != null) {
                    callback.onSuccess(null);
                }
                fetchLiveInfo();

                //上报
                AHMonitor.commitSuccess((AHMAlarm) new AHMAlarm("live", "liveJoinIn")
                    .addExtension("roomId", roomId)
                    .addExtension("liveId", liveId)
                    .addExtension("bizType", bizType)
                );

            }
        });
    }

    /**
     * 离开视频直播间
     */
    public void leaveLive(ResultCallback callback) {
        // The flag is cleared before the request is sent. After a failed leave it is still false,
        // so the next join sends a real request.
        liveJoined = false;
        ahLiveBusiness.leaveLiveVideoRoom(this.bizType, this.roomId, new RequestListener() {
            @Override
            public void onError(RemoteRequest remoteRequest, Object o, int i, MtopResponse mtopResponse) {
                LogFacade.error(TAG, "leaveLive|onError:" + mtopResponse.getRetMsg());
                if (callback != null) {
                    callback.onFail(new AHLiveError(AHLiveErrorCode.LEAVE_LIVE_FAIL));
                }

                //上报
                AHMonitor.commitFail((AHMAlarm) new AHMAlarm("live", "liveLeave")
                    .setErrorCode(mtopResponse.getRetCode())
                    .setErrorMsg(mtopResponse.getRetMsg())
                    .addExtension("roomId", roomId)
                    .addExtension("liveId", liveId)
                    .addExtension("bizType", bizType));

            }

            @Override
            public void onSuccess(RemoteRequest remoteRequest, Object o, int i, Object o1) {
                if (callback != null) {
                    callback.onSuccess(null);
                }

                AHMonitor.commitSuccess((AHMAlarm) new AHMAlarm("live", "liveLeave")
                    .addExtension("roomId", roomId)
                    .addExtension("liveId", liveId)
                    .addExtension("bizType", bizType));

            }
        });
    }

    /**
     * 获取视频地址，并播放
     *
     * @param callback 播放回调
     */
    public void play(ResultCallback callback) {
        LogFacade.warn(TAG, "play|startPullUrlsAndPlay");

        // Being busy only produces a log line here. A pull URL is requested in every case, and the
        // busy check is repeated when the URLs arrive.
        if (isPlayingOrPreparing()) {
            LogFacade.warn(TAG, "play|getPullUrl, ahLivePlayer isPlaying or preparing, but always get pull url");
        }

        //获取视频地址
        liveStateEngine.fireOperation(AHLiveSceneOperation.GET_PULL_URL);
        getPullUrl(new UrlListCallback() {
            @Override
            public void onSuccess(String bizType, List<AHUrlBean> urls) {
                LogFacade.warn(TAG, "play|getPullUrl|onSuccess, roomState = " + liveStateEngine.getState());

                // When the room is in the watcher-meeting state, the URLs are discarded and the
                // callback gets neither success nor failure.
                if (liveStateEngine.getState() == AHLiveSceneState.STATE_WATCHER_MEETING) {
                    return;
                }

                // A player that is already playing or preparing keeps its current source. The
                // callback still receives success.
                if (!isPlayingOrPreparing()) {
                    // 未在播放时加载地址播放
                    loadUrl(bizType, urls);
                } else {
                    LogFacade.warn(TAG, "play|getPullUrl, ahLivePlayer isPlaying or preparing");
                }
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onError(AHLiveError error) {
                // 请求直播流失败
                LogFacade.error(TAG, "play|getPullUrl|onError: " + error.getMessage());

                if (callback != null) {
                    callback.onFail(error);
                }
            }
        });
    }

    /**
     * 获取播放地址
     */
    public void getPullUrl(UrlListCallback callback) {
        LogFacade.warn(TAG, "getPullUrl start");
        // The start time is used only to log how long the URL lookup took on either result path.
        long startTime = System.currentTimeMillis();

        // The helper can return the result directly, which is handled just below, or deliver it
        // through this callback. Both paths go through onGotPullUrl.
        AHLiveRequestUrlOutData result = LivePullStreamHelper.getInstance().getPullStream(this.bizType, this.roomId, new IGetPullStreamCallback<AHLiveRequestUrlOutData>() {
            @Override
            public void onPullSuccess(AHLiveRequestUrlOutData ahLiveRequestUrlOutData) {
                LogFacade.warn(TAG, "getPullUrl.onSuccess:streamstatus:" + ahLiveRequestUrlOutData.streamStatus + ", cost = " + (System.currentTimeMillis() - startTime));
                onGotPullUrl(ahLiveRequestUrlOutData, callback);
            }

            @Override
            public void onPullError(String arg) {
                LogFacade.error(TAG, "getLivePullUrl|onError:" + arg);
                if (callback != null) {
                    callback.onError(new AHLiveError(AHLiveErrorCode.GET_LIVE_URL_FAIL));
                }

                //上报
                AHMonitor
                    .commitFail((AHMAlarm) new AHMAlarm("live", "livePullUrl")
                        .setErrorCode(arg)
                        .setErrorMsg(arg)
                        .addExtension("roomId", roomId)
                        .addExtension("liveId", liveId)
                        .addExtension("bizType", bizType));
            }
        });
        if (result != null) {
            LogFacade.warn(TAG, "getPullUrl.onSuccess.syn:streamstatus:" + result.streamStatus + ", cost = " + (System.currentTimeMillis() - startTime));
            onGotPullUrl(result, callback);
        }
    }

    /**
     * An interrupted stream fires STREAM_ERROR and reports an error. Otherwise the success
     * callback runs only when the URL list is non-empty; with a null or empty list the callback
     * hears nothing. Success is then reported and a stream-status query is started without waiting
     * for it.
     */
    final void onGotPullUrl(AHLiveRequestUrlOutData ahLiveRequestUrlOutData, UrlListCallback callback) {
        if (tracker != null) {
            tracker.onGotVideoUrlTimeStamp();
        }
        if ("STREAM_INTERRUPT".equals(ahLiveRequestUrlOutData.streamStatus)) {
            // 流已中断
            liveStateEngine.fireOperation(AHLiveSceneOperation.STREAM_ERROR);
            if (callback != null) {
                callback.onError(new AHLiveError(AHLiveErrorCode.GET_LIVE_URL_FAIL));
            }
            return;
        }
        if (callback != null && ahLiveRequestUrlOutData.urlList != null && ahLiveRequestUrlOutData.urlList.size() > 0) {
            callback.onSuccess(ahLiveRequestUrlOutData.bizType, ahLiveRequestUrlOutData.urlList);
        }
        //上报
        AHMonitor
            .commitSuccess((AHMAlarm) new AHMAlarm("live", "livePullUrl")
                .addExtension("roomId", roomId)
                .addExtension("liveId", liveId)
                .addExtension("bizType", bizType)
                .addExtension("streamStatus", ahLiveRequestUrlOutData.streamStatus));
        ahLiveBusiness.getLiveStream(this.bizType, this.roomId, ahLiveRequestUrlOutData.streamName, new RequestListener() {
            @Override
            public void onError(RemoteRequest remoteRequest, Object o, int i, MtopResponse mtopResponse) {
                LogFacade.error(TAG, "getLiveStatus|onError:" + mtopResponse.getRetMsg());
            }

            @Override
            public void onSuccess(RemoteRequest remoteRequest, Object o, int i, Object o1) {
                // The server's stream status overwrites streamStatus, including any value set from
                // a notice, and the streamer-off check runs again with the new value.
                if (o1 instanceof AHLiveStatus) {
                    AHLiveStatus resultRes = (AHLiveStatus) o1;
                    streamStatus = resultRes.streamStatus;
                    checkStreamerOff();
                }
                LogFacade.warn(TAG, "getLiveStatus|onSuccess:" + streamStatus);
            }
        });
    }

    /**
     * 检测主播是否下播
     */
    final void checkStreamerOff() {
        LogFacade.warn(TAG, "checkStreamerOff");
        // STREAM_ERROR is fired only when the stream is interrupted and the current time is later
        // than the scheduled start. An interruption before the start time leaves the state
        // unchanged.
        if ("STREAM_INTERRUPT".equals(streamStatus) && ahLiveInfo != null) {
            try {
                Date now = new Date();
                // The start time is parsed as yyyy-MM-dd HH:mm:ss in the device's default time
                // zone. A parse failure or a missing field is caught and logged, and no operation
                // is fired.
                Date liveStartTime = liveTimeFormat.parse(ahLiveInfo.liveFixedProperties.liveStartTime);
                if (now.getTime() > liveStartTime.getTime()) {
                    liveStateEngine.fireOperation(AHLiveSceneOperation.STREAM_ERROR);
                }
            } catch (Exception e) {
                LogFacade.error(TAG, "checkStreamerOff exception|" + e.getMessage());
                e.printStackTrace();
            }

        }
    }

    public void loadUrl(List<AHUrlBean> urls) {
        loadUrl(null, urls);
    }

    public void loadUrl(String bizType, List<AHUrlBean> urls) {

        LogFacade.warn(TAG, "loadUrl|urls size:" + urls.size());
        playUrls = urls;
        // 选择播放地址
        AHUrlBean recommendUrl;
        // A single URL is played as it is. Otherwise LiveUrlUtils chooses from the list by
        // bizType, which is null when the one-argument overload is used.
        if (urls != null && urls.size() == 1) {
            // 如果只有一个播放地址，那么就直接选择这个播放地址进行播放
            recommendUrl = urls.get(0);
        } else {
            recommendUrl = LiveUrlUtils.findRecommendUrl(bizType, playUrls);

        }
        if (recommendUrl != null) {
            Map<String, String> info = new HashMap<>();
            info.put("format", recommendUrl.getFormat());
            info.put("resolution", recommendUrl.definition);
            info.put("url", recommendUrl.path);
            // The PLAYER_START_LOAD_URL event, carrying the format, resolution and URL, goes
            // through this scene's own onLiveEvent, so the base class sees it as well.
            this.onLiveEvent(new LiveEvent(AHLiveEventEnum.PLAYER_START_LOAD_URL, info));

            AHMLog ahmLog = new AHMLog("AHMEDIA",
                "advisory_live", "LiveOnline_media_quality");
            // roomId and liveId are added to the quality log only when room info has been loaded.
            if (ahLiveInfo != null && ahLiveInfo.liveFixedProperties != null) {
                ahmLog.addExtension("roomId", roomId);
                ahmLog.addExtension("liveId", liveId);
            }
            ahmLog.addExtension("qualityType", recommendUrl.format);
            AHMonitor.log(ahmLog);
        }
        LogFacade.warn(TAG, "start play|" + JSONObject.toJSONString(recommendUrl));
        // 播放视频
        playUrl(recommendUrl.path);
    }

    public interface HandleMediaPlayerInit {
        PlayerConfig2 handleConfig(PlayerConfig2 config);
    }

    @Override
    protected void onRefresh() {
        // Refreshing always re-requests the pull URL. A failure is mapped to REQUEST_NO_NETWORK
        // when the current network type is NETWORK_NO, and to STREAM_ERROR otherwise.
        super.onRefresh();
        play(new ResultCallback<Object>() {
            @Override
            public void onSuccess(Object result) {

            }

            @Override
            public void onFail(AHLiveError error) {
                LogFacade.error(TAG, "current networkType: " + currentNetworkType);
                if (NetworkType.NETWORK_NO.equals(currentNetworkType)) {
                    liveStateEngine.fireOperation(AHLiveSceneOperation.REQUEST_NO_NETWORK);
                } else {
                    liveStateEngine.fireOperation(AHLiveSceneOperation.STREAM_ERROR);
                }
            }
        });
    }

    // 错误跟踪和上报
    protected void onPlayerError(AHPlayerType playerType, String errorCode, String errorMsg) {
        LogFacade.error(TAG, "onPlayerError|errorCode:" + errorCode + "|errorMsg:" + errorMsg);
        // Nothing is reported without an attached activity, and both reports below are sent only
        // when the activity is a BaseActivity.
        if (activity == null) {
            return;
        }

        if (activity instanceof BaseActivity) {
            //监控
            Map<String, String> args = new HashMap<>();
            args.put("doctor_id", AppInfoHelper.getUserId());
            if (ahLiveInfo != null && ahLiveInfo.liveFixedProperties != null) {
                args.put("live_id", ahLiveInfo.liveFixedProperties.liveId);
            }
            // Combines both inputs into one value. For example, errorCode "4001" and errorMsg
            // "timeout" give "playerCode_4001|playerMsg_timeout".
            args.put("yc_type", "playerCode_" + errorCode + "|playerMsg_" + errorMsg);
            args.put("player_type", playerType.name());
            LiveTracker.getInstance().trackCustomEvent((BaseActivity) activity, "interact", "anomaly", args);

            Map<String, String> argsPlayer = new HashMap<>();
            argsPlayer.put("ARG1", bizType);
            argsPlayer.put("ARG2", "PullClientError");
            Map<String, String> extParams = new HashMap<>();
            extParams.put("userId", AppInfoHelper.getUserId());
            extParams.put("playerType", playerType.name());
            extParams.put("errorType", errorCode);
            extParams.put("errorMsg", errorMsg);
            extParams.put("roomId", LiveTracker.getInstance().getCommonParams().get("room_id"));
            extParams.put("liveId", LiveTracker.getInstance().getCommonParams().get("live_id"));
            argsPlayer.put("ARG3", JSON.toJSONString(extParams));
            TrackHelper.trackPageView(((BaseActivity) activity).getPageName(), "19999", argsPlayer);
        }
    }

    //浮窗需要的参数
    @Override
    public void startFloatWindow(Bundle bundle, final ResultCallback callback) {
        // A null bundle is replaced with an empty one. roomId, liveId and bizType are then
        // written, overwriting any caller values under those keys.
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putString("roomId", roomId);
        bundle.putString("liveId", liveId);
        bundle.putString("bizType", bizType);
        super.startFloatWindow(bundle, callback);
    }

    // 注册视频视图时绑定埋点
    @Override
    public void registerVideoView(LiveComponent component) {
        super.registerVideoView(component);
        // The tracker is attached after the base class has registered the video view.
        setPagerTracker(tracker);
    }

    public void trackingEnterLive(long startTimeStamp) {
        if (tracker != null) {
            // A timestamp of 0 means none was supplied, so the tracker's no-argument version is
            // used.
            if (startTimeStamp == 0) {
                tracker.onFirstPlayStart();
            } else {
                tracker.onFirstPlayStart(startTimeStamp);
            }
        }

    }

    @Override
    public PlayerConfig2 initMediaPlayerConfig(PlayerConfig2 config) {
        // When the hook is set, its return value is used and the base configuration is skipped
        // completely.
        if (mediaPlayerInit != null) {
            return mediaPlayerInit.apply(config);
        }
        return super.initMediaPlayerConfig(config);

    }

    public void setMediaPlayerInit(Function<PlayerConfig2, PlayerConfig2> handleMediaPlayerInit) {
        this.mediaPlayerInit = handleMediaPlayerInit;
    }

    @Override
    public void registerComponent(@NonNull IAHBaseScene.LayerEnum layerEnum, @NonNull AHSceneComponent layerComponent) {
        super.registerComponent(layerEnum, layerComponent);
        // A newly registered live component receives the current state immediately, instead of
        // waiting for the next transition.
        if (layerComponent instanceof com.briretec.client.livebase.component.LiveComponent) {
            ((com.briretec.client.livebase.component.LiveComponent) layerComponent).onSceneStateChanged(liveStateEngine.getState());
        }
    }

    public AHLiveSceneState getLiveState() {
        // Returns null when no state engine exists.
        return liveStateEngine != null ? liveStateEngine.getState() : null;
    }


    /**
     * 正在播放时发送播放器复用事件
     */
    public void checkSendPlayerReuseEvent() {
        // The reuse event is sent through onLiveEvent only while the player is playing, and
        // nothing happens otherwise.
        if (isPlaying()) {
            this.onLiveEvent(new LiveEvent(AHLiveEventEnum.LIVE_PLAYER_REUSE));
        }
    }
}
