/*
 * Runs one video playback session for a view that renders on a texture surface. It stores the url,
 * title and config, uses a lazily created VideoBaseManager to prepare and control the player, and
 * turns the player's callbacks into an integer state that subclasses apply through the abstract
 * setState. The usual path is: setUp stores the url and sets state 0; a click or resume request
 * reaches prepareUrl, which binds a fresh ListenerDispatcher, requests audio focus and starts
 * preparing; onPrepared then starts or pauses; onCompletion or onInfo end the session. Listeners
 * are held weakly and notified at each step. A player can also move between views through
 * unbindMediaPlayer and bindMediaPlayer.
 */
package com.briretec.player.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.InflateException;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.AttrRes;
import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.briretec.client.resource.ResourceIds;
import com.briretec.player.config.PlayerConfig2;
import com.briretec.player.control2.PlaybackCallback;
import com.briretec.player.control2.VideoBaseManager;
import com.briretec.player.core.Player;
import com.briretec.player.ui.render.TextureRenderView;
import com.briretec.player.util.ActivityResolver;
import com.briretec.player.util.ContextUtils;
import com.briretec.player.util.CostTracker;
import com.briretec.player.util.NetworkMonitor;
import com.briretec.player.util.OrientationHelper;
import com.briretec.player.util.PlayerLog;
import com.briretec.player.util.PlayerUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 播放代理，处理播放器复杂的生命周期和状态变化
 */
public abstract class AbsVideoView extends TextureRenderView implements
        Player.ProgressListener,
        Player.CompletionListener,
        Player.InfoListener,
        Player.ExtraEventListener,
        Player.PreparedListener,
        Player.ReleaseListener,
        Player.StateListener,
        Player.SizeChangedListener,
        PlaybackCallback,
        PlayerListener {
    /**
     * Read by nearly every branch below. It is -1 until setUp. Because setState is abstract,
     * whether a setState call also changes this field depends on the subclass.
     */
    protected int currentState = -1; //当前的播放状态
    /**
     * Saved on pause, seek and position queries. resumePlayback(true) seeks back to it, and
     * getCurrentPositionWithCache falls back to it. Completion resets it to 0.
     */
    protected long currentPosition;  //播放位置
    protected String url;
    protected String title;
    /**
     * Becomes true at the end of startPlayback and false on completion. Buffering events only
     * change the state while this is true.
     */
    protected boolean playing = false; //是否真的在播放中
    protected boolean pausedByUser = false;
    protected boolean showPauseCover = false;
    /**
     * Records a pause requested before prepare finished, in states -1, 0 or 1. onPrepared and
     * startPlayback reapply it once the player is ready.
     */
    protected boolean pendingPause = false;
    protected boolean startAfterPrepared = true; // prepare后就开始播放
    /**
     * Set by onPrepared and bindMediaPlayer. While it is false, startPlayback goes back to
     * prepareUrl.
     */
    protected boolean prepared = false; // 已经prepare过了，代表mediaPlayer对象有了，url也有了
    /**
     * Gates requesting, abandoning and handling audio focus.
     */
    private boolean audioFocusEnabled = true;
    protected boolean releaseWhenLossAudio = false;
    //屏幕宽高
    protected int screenWidth;
    protected int screenHeight;
    /**
     * Keyed by each listener's hashCode and held weakly, so a listener collected elsewhere is
     * skipped. Two live listeners with equal hash codes share one slot.
     */
    protected SparseArray<WeakReference<VideoEventListener>> listeners;
    protected NetworkMonitor networkHelper;
    /**
     * The state saved when buffering starts (701) and restored when it ends (702). -1 means
     * nothing is saved. pausePlayback writes 5 and resumePlayback writes 2 here, so a pause or
     * resume during buffering survives the restore.
     */
    protected int backupBufferingState = -1;
    /**
     * Compared with "NONE" in onClickPlayer to refuse starting. initNetworkHelper fills it from
     * the monitor.
     */
    protected String networkType = "NORMAL";
    protected int videoWidth = 0;
    protected int videoHeight = 0;
    protected AudioManager audioManager;
    /**
     * The same instance is passed to both request and abandon so that AudioManager can match the
     * two calls.
     */
    protected AudioManager.OnAudioFocusChangeListener audioFocusChangeListener = focusChange -> handleAudioFocusChange(focusChange);
    // 播放核心视频初始化从第几毫秒开始播放
    protected long seekOnStart = -1;
    /**
     * The dispatcher most recently bound in prepareUrl. isCurrentPlayer compares it by identity
     * with the manager's listener to tell whether this view still drives the player.
     */
    private ListenerDispatcher<AbsVideoView> playbackCallback;
    private PlayerConfig2 config;
    /**
     * Created on the first getVideoManager call, so that getter never returns null.
     */
    private VideoBaseManager videoManager;
    private AudioFocusHandler customAudioFocusListener;
    private final OrientationHelper orientationHelper;
    /**
     * When true, event 1101 pauses and moves to state 9 instead of 2, and onResumeRequested
     * consumes the flag once without resuming.
     */
    private boolean ignoreNextResume;

    /**
     * Guards run in order. Disabled focus drops everything, then the custom handler may consume
     * the event, then states 0 and 1 ignore it. Only LOSS, LOSS_TRANSIENT and GAIN are acted on;
     * any other focus change falls through the switch.
     */
    private void handleAudioFocusChange(int focusChange) {
        PlayerLog.logInfoMessage("OnAudioFocusChange = " + focusChange + ", state = " + currentState);

        if (!audioFocusEnabled) {
            return;
        }

        // A custom handler that returns true stops the default pause or resume handling below.
        if (customAudioFocusListener != null) {
            if (customAudioFocusListener.onAudioFocusChange(focusChange)) {
                PlayerLog.logInfoMessage("invoker intercept this audio focus change event.");
                return;
            }
        }

        // IDLE 状态和 PREPARING 状态忽略AUDIO FOCUS变化事件
        if (currentState == 0 || currentState == 1) {
            return;
        }

        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_LOSS:
                onFocusLost();
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                onFocusLostTransient();
                break;
            case AudioManager.AUDIOFOCUS_GAIN:
                onFocusGained();
                break;
        }
    }

    public AbsVideoView(@NonNull Context context) {
        this(context, null);
    }

    public AbsVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Builds the orientation helper, which reports to onOrientationChanged, and attaches the
     * render view during construction.
     */
    public AbsVideoView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        orientationHelper = new OrientationHelper(this, this::onOrientationChanged);
        ignoreNextResume = false;

        addRenderView();
    }

    /**
     * Creates a default config on first use, so setters such as setMute or setSpeed work before
     * any setUp call.
     */
    public PlayerConfig2 getConfig() {
        if (config == null) {
            config = new PlayerConfig2();
        }
        return config;
    }

    public void setConfig(PlayerConfig2 config) {
        this.config = config;
    }

    @Override
    protected void drawCoverFrame() {
        // The cover is drawn only in state 5, with the pause cover enabled, a live bitmap and a
        // valid surface, and only for live streams. The canvas rect matches the surface size, so
        // the bitmap is stretched to fill it.
        if (currentState != 5 || coverBitmap == null
                || coverBitmap.isRecycled() || !showPauseCover || surface == null || !surface.isValid()) {
            return;
        }
        if (getVideoManager().isLive()) {
            try {
                /// 创建出目标的作画区域
                RectF huabuRectF = new RectF(0, 0, surfaceHelper.getSurfaceWidth(), surfaceHelper.getSurfaceHeight());
                /// 创建一个基于目标Surace的Canvas
                Canvas canvas = surface.lockCanvas(new Rect(0, 0, surfaceHelper.getSurfaceWidth(), surfaceHelper.getSurfaceHeight()));
                if (canvas != null) {
                    /// 执行图片 到Canvas的执行
                    canvas.drawBitmap(coverBitmap, null, huabuRectF, null);
                    /// 把要画的内容执行到Surface上
                    surface.unlockCanvasAndPost(canvas);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void recycleCoverFrame() {
        try {
            // The bitmap is freed only once the state has left 5 and the pause cover is on.
            // Nulling it afterwards makes drawCoverFrame's null check stop further draws.
            if (currentState != 5 && coverBitmap != null && !coverBitmap.isRecycled() && showPauseCover) {
                coverBitmap.recycle();
                coverBitmap = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getCurrentVideoWidth() {
        // Prefers the size the manager reports. When that is 0, it falls back to the size cached
        // by onSizeChanged or setVideoWH. For example, a manager width of 0 with a cached 1280
        // returns 1280.
        return getVideoManager() == null || getVideoManager().getVideoWidth() == 0
                ? videoWidth : getVideoManager().getVideoWidth();
    }

    @Override
    public int getCurrentVideoHeight() {
        return getVideoManager() == null || getVideoManager().getVideoHeight() == 0
                ? videoHeight : getVideoManager().getVideoHeight();
    }

    @Override
    public int getVideoSarNum() {
        // Returns the manager's getPlayerType value, and getVideoSarDen below returns
        // getRenderType. Both give 0 when there is no manager.
        return getVideoManager() != null ? getVideoManager().getPlayerType() : 0;
    }

    @Override
    public int getVideoSarDen() {
        return getVideoManager() != null ? getVideoManager().getRenderType() : 0;
    }

    /**
     * Walks the array by index and skips entries whose referent has been collected. It does not
     * remove those entries.
     */
    private void forEachListener(Callback<VideoEventListener> callback) {
        if (hasListeners()) {
            for (int i = 0; i < listeners.size(); i++) {
                WeakReference<VideoEventListener> value = listeners.valueAt(i);
                if (value != null && value.get() != null) {
                    callback.invoke(value.get());
                }
            }
        }
    }

    @Override
    public void onStateChanged(int oldState, int newState) {
        PlayerLog.logInfoMessage("onPlayerStateChange , oldState = " + oldState + ", newState = " + newState);
        forEachListener(listener -> listener.onPlayerStateChange(url, oldState, newState));
    }

    /**
     * Resolves the hosting activity from the view's context. It is used for the keep-screen-on
     * window flag.
     */
    protected Context getActivityContext() {
        return ActivityResolver.findActivity(getContext());
    }

    @Override
    protected void init(Context context) {
        // Inflation comes first because surface_container lives in the subclass layout. In edit
        // mode the method stops before reading display metrics and system services.
        inflateLayout(context);
        // 确定默认的SurfaceContainer
        surfaceContainer = findViewById(ResourceIds.id.surface_container);

        if (isInEditMode())
            return;

        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;

        //音频焦点对焦
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Inflation errors are logged and swallowed. A bad layout id leaves the view empty, and the
     * surface_container lookup then finds nothing.
     */
    protected void inflateLayout(Context context) {
        try {
            View.inflate(context, getLayoutId(), this);
        } catch (InflateException e) {
            e.printStackTrace();
        }
    }

    public abstract int getLayoutId();

    //----------OnTouch事件---------
    public void onClickPlayer() {
        /////////////////////////////开始//////////////////////////////
        if (currentState == 0 || currentState == 7) {
            if ("NONE".equals(networkType)) {
                PlayerLog.logInfoMessage(" network disconnection, start logic fail.");
                return;
            }
            // 进入播放
            PlayerLog.logInfoMessage("startLogic");
            startLogic();

            /////////////////////////////暂停//////////////////////////////
        } else if (currentState == 2) {
            PlayerLog.logInfoMessage("onClickStop");
            try {
                this.pausePlayback();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Forced to 5 even if pausePlayback threw, so the UI shows the paused state.
            setState(5);

            if (isCurrentPlayer()) {
                forEachListener(listener -> listener.onClickStop(url, title, this));
            }
            /////////////////////////////继续//////////////////////////////
        } else if (currentState == 5) {
            PlayerLog.logInfoMessage("onClickResume");

            if (isCurrentPlayer()) {
                forEachListener(listener -> listener.onClickResume(url, title, this));
            }

            // With autostart off and nothing started yet, a resume has no started player to
            // resume. It goes through startPlayback instead, which prepares if needed and attaches
            // the surface.
            if (!this.playing && !startAfterPrepared) {
                startPlayback();
                return;
            }

            try {
                getVideoManager().resume();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            setState(2);
            /////////////////////////////重启//////////////////////////////
        } else if (currentState == 6) {
            PlayerLog.logInfoMessage("onClickRestart");
            // restartPlayback picks the start-icon or start-error callback by checking for state
            // 6. Which one fires therefore depends on whether setState(8) has already updated the
            // field.
            setState(8);
            restartPlayback(false);
        }
    }

    /**
     * Reuses the manager's player if it is still prepared; otherwise it runs a full prepareUrl.
     * The seek flag, passed by bindMediaPlayer, also rebuilds the render view for the adopted
     * player.
     */
    private void restartPlayback(boolean seek) {
        if (this.currentState == 6) {
            PlayerLog.logInfoMessage("onClickStartIcon");
            forEachListener(listener -> listener.onClickStartIcon(url, title, this));
        } else {
            PlayerLog.logInfoMessage("onClickStartError");
            forEachListener(listener -> listener.onClickStartError(url, title, this));
        }
        if (getVideoManager().isPrepared()) {
            getVideoManager().start();
            if (seek) {
                addRenderView();
            }
        } else {
            PlayerLog.logInfoMessage("restartLogic fail, need re prepare player.");
            prepareUrl();
        }
    }

    /**
     * 开始播放，准备视频的播放
     */
    private void startLogic() {
        if (this.currentState == 0) {
            PlayerLog.logInfoMessage("onClickStartIcon");
            forEachListener(listener -> listener.onClickStartIcon(url, title, AbsVideoView.this));
        } else {
            PlayerLog.logInfoMessage("onClickStartError");
            forEachListener(listener -> listener.onClickStartError(url, title, AbsVideoView.this));
        }

        prepareUrl();
    }

    /**
     * 准备视频播放
     */
    protected void prepareUrl() {
        // An empty or null url aborts before any listener, focus or state change.
        if (TextUtils.isEmpty(url)) {
            PlayerLog.logError("AbsVideoView", "url is null, cant prepare");
            return;
        }

        forEachListener(listener -> listener.onStartPrepared(url, title, this));
        // 绑定事件
        getVideoManager().setListener(playbackCallback = new ListenerDispatcher<>(this));
        requestAudioFocus();
        keepScreenOn();
        // Cleared so a buffering state saved in an earlier session is not restored at the next 702
        // event.
        backupBufferingState = -1;

        getVideoManager().startPrepare(url, config);

        setState(1);
    }

    /**
     * Only FragmentActivity hosts get the flag. onCompletion and onPlaybackPrepared clear it
     * again.
     */
    private void keepScreenOn() {
        try {
            Context context = getActivityContext();
            if (context instanceof FragmentActivity) {
                ((FragmentActivity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 收回焦点播放
     */
    protected void onFocusGained() {
        // Resumes without seeking, because the player kept its position during the transient loss.
        resumePlayback(false);
    }

    /**
     * 失去焦点
     */
    protected void onFocusLost() {
        // Posts a ProgressRunnable to the main looper instead of acting inline.
        new Handler(Looper.getMainLooper()).post(new ProgressRunnable(this));
    }

    /**
     * 短暂失去焦点，暂停
     */
    protected void onFocusLostTransient() {
        try {
            pausePlayback();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void pausePlayback() {
        // Storing 5 here makes a buffering-end event restore the paused state rather than playing.
        backupBufferingState = 5;
        if (currentState == -1 ||
                currentState == 0 ||
                currentState == 1) {
            // Before prepare completes, the pause is also remembered so it can be reapplied once
            // the player is ready.
            pendingPause = true;
        }

        try {
            if (getVideoManager() != null) {
                // States 6 and 7 keep their state. The position is saved before pause so it can be
                // reused on resume or transfer.
                if (currentState != 7 && currentState != 6) {
                    setState(5);
                }
                this.currentPosition = getVideoManager().getCurrentPosition();
                getVideoManager().pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPlayerRelease() {
        // A still-prepared player resumes and seeks back to the saved position; otherwise the url
        // is prepared again.
        if (getVideoManager().isPrepared()) {
            resumePlayback(true);
        } else {
            prepareUrl();
        }
    }

    /**
     * State 0 means nothing was prepared, so the method prepares. Otherwise it rebuilds the render
     * view if the surface is gone, clears pendingPause, optionally seeks, then resumes and
     * requests focus again.
     */
    public void resumePlayback(boolean transfer) {
        if (currentState == 0) {
            prepareUrl();
        } else {
            if (surface == null || !surface.isValid()) {
                PlayerLog.logInfoMessage("onVideoResume->mSurface is not valid or null:" + surface);
                addRenderView();
            }

            try {
                pendingPause = false;
                if (currentPosition >= 0 && getVideoManager() != null) {
                    if (transfer) {
                        getVideoManager().seekTo(currentPosition);
                    }
                    getVideoManager().resume();
                    requestAudioFocus();
                }

                // Paused (5) becomes playing (2). While buffering (3), only the saved state is set
                // to 2, so the 702 event lands in playing.
                if (currentState == 5) {
                    setState(2);
                } else if (currentState == 3) {
                    backupBufferingState = 2;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    protected void renewPlayerOnNetChange() {
        // The position is captured now and replayed by a SeekRunnable after 500 ms.
        long currentPosition = getCurrentPositionWithCache();
        PlayerLog.logErrorMessage("******* Net State Changed. renew player to connect *******" + currentPosition);
        postDelayed(new SeekRunnable(this, currentPosition), 500);
    }

    // 播放错误时缓存url
    protected void cacheUrlOnError() {
        // Logs only when showControls is set, the same flag playErrorCache checks before caching.
        playErrorCache();
        if (getConfig().getShowControls()) {
            PlayerLog.logErrorMessage("cache url = " + url);
        }
    }

    @Override
    public void onPrepared(Player player) {
        CostTracker.markPrepareEnd();
        PlayerLog.logInfoMessage("onPrepared->mCurrentState = " + currentState);
        // Ignores prepare callbacks unless the state is 1, so a prepare that finishes after a
        // stop, detach or error does nothing.
        if (currentState != 1)
            return;

        prepared = true;

        if (isCurrentPlayer()) {
            PlayerLog.logInfoMessage("onPrepared");
            forEachListener(listener -> listener.onPrepared(url, title, this));
        }

        // With autostart on and no pending pause, playback starts. Otherwise the flag is cleared
        // first, so it does not outlive this prepare, and the player is paused in state 5.
        if (startAfterPrepared && !pendingPause) {
            startPlayback();
        } else {
            pendingPause = false;
            setState(5);
            pausePlayback();
        }
    }

    @Override
    public void onPlaybackPrepared() {
        // Ends the session the same way as onCompletion: state 6, position and size reset, focus,
        // screen flag and network monitor released. It reports onAutoComplete, and only when this
        // view is the current player.
        setState(6);
        currentPosition = 0;
        videoWidth = 0;
        videoHeight = 0;
        abandonAudioFocus();
        Context context = getActivityContext();
        if (context instanceof FragmentActivity) {
            try {
                ((FragmentActivity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        releaseNetworkHelper();

        if (isCurrentPlayer()) {
            PlayerLog.logInfoMessage("onAutoComplete");
            forEachListener(listener -> listener.onAutoComplete(url, title, this));
        }

        playing = false;
    }

    private void requestAudioFocus() {
        if (audioFocusEnabled) {
            // Requests AUDIOFOCUS_GAIN_TRANSIENT on STREAM_MUSIC with the shared listener. It is
            // skipped when focus handling is off.
            audioManager.requestAudioFocus(audioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }
    }

    private void abandonAudioFocus() {
        if (audioFocusEnabled) {
            audioManager.abandonAudioFocus(audioFocusChangeListener);
        }
    }

    // 播放结束
    @Override
    public void onCompletion(Player player) {
        // Unlike onPlaybackPrepared, this notifies onComplete to every listener without checking
        // isCurrentPlayer.
        setState(6);
        currentPosition = 0;
        videoWidth = 0;
        videoHeight = 0;
        abandonAudioFocus();
        Context context = getActivityContext();
        if (context instanceof FragmentActivity) {
            try {
                ((FragmentActivity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        releaseNetworkHelper();

        PlayerLog.logInfoMessage("onComplete");
        forEachListener(listener -> listener.onComplete(url, title, this));
        playing = false;
    }

    @Override
    public void onRelease(Player player) {
        PlayerLog.logInfoMessage("onSeekComplete");
        forEachListener(listener -> listener.onSeekComplete(url, title, this));
    }

    @Override
    public boolean onInfo(Player player, int error1, int error2) {
        PlayerLog.logErrorMessage("onError, (" + error1 + "," + error2 + ")" + url);
        setState(7);
        getVideoManager().stop();

        // 播放错误是收集url
        cacheUrlOnError();
        forEachListener(listener -> listener.onPlayError(url, title, error1, error2, this));
        if (error1 == -1104) { // 网络断开引起的播放异常
            renewPlayerOnNetChange();
        }
        return false;
    }

    @Override
    public boolean onExtraEvent(Player player, int extra, int value) {
        PlayerLog.logInfoMessage(hashCode() + ":onInfo, what = " + extra + ", extra = " + value);

        // Example: while playing in state 2, event 701 saves 2 and moves to 3, and event 702
        // restores 2 and clears the saved value. If the saved value was 3, for example after two
        // 701 events, it is mapped to 2 first.
        switch (extra) {
            case 701:
                // 记录缓冲前状态
                PlayerLog.logInfoMessage("MEDIA_INFO_BUFFERING_START, mCurrentState = " + currentState);
                backupBufferingState = currentState;
                // State changes happen only while actually playing and past the early states -1, 0
                // and 1.
                if (playing && currentState != 1 && currentState > 0) {
                    setState(3);
                }

                break;
            case 702:
                if (backupBufferingState != -1) {
                    if (backupBufferingState == 3) {
                        backupBufferingState = 2;
                    }
                    PlayerLog.logInfoMessage("MEDIA_INFO_BUFFERING_END, mBackUpPlayingBufferState = " + backupBufferingState);
                    if (playing && currentState != 1 && currentState > 0) {
                        setState(backupBufferingState);
                    }
                    backupBufferingState = -1;
                }
                break;
            case 1101:
                // Event 1101 normally marks playing. With ignoreNextResume set, it pauses the
                // player and parks in state 9 instead.
                if (ignoreNextResume) {
                    getVideoManager().pause();
                    setState(9);
                } else {
                    setState(2);
                }
                break;
            default:
                // The rotate info code comes from the manager at runtime, so it is matched here
                // rather than with a case label.
                if (extra == getVideoManager().getRotateInfoType()) {
                    this.videoRotation = value;
                    PlayerLog.logInfoMessage("Video Rotate Info " + value);
                    if (surfaceHelper != null) {
                        surfaceHelper.setRotation(videoRotation);
                    }
                }
        }
        // Every event, including those handled above, is passed on to listeners.
        forEachListener(listener -> listener.onPlayInfo(url, extra, value));
        return false;
    }

    @Override
    @CallSuper
    public void onSizeChanged(Player player, int width, int height, int sarNum, int sarDen) {
        PlayerLog.logInfoMessage("onVideoSizeChanged:" + width + "," + height);
        // The size is read from the player rather than from the parameters. Relayout happens only
        // when both dimensions are non-zero.
        videoWidth = player.getVideoWidth();
        videoHeight = player.getVideoHeight();
        if (videoWidth != 0 && videoHeight != 0 && surfaceHelper != null) {
            surfaceHelper.requestLayout();
        }
    }

    @Override
    protected void attachSurface(Surface surface) {
        // 传递 surfaceTexture 并显示图像
        if (getVideoManager().getPlayer() != null) {
            this.surface = surface;
            getVideoManager().setSurface(surface);
        }
    }

    @Override
    protected void detachSurface(Surface surface) {
        // Only the field is cleared. Nothing is passed to the manager here.
        this.surface = null;
    }

    /**
     * 视频播放错误进行缓存
     */
    public void playErrorCache() {
        PlayerConfig2 config = getConfig();
        // showControls also holds the cacheWithPlay value stored by setUpInternal. When it is set,
        // the url is cached asynchronously into the configured cache directory.
        if (config.getShowControls()) {
            String cacheUrl = url;
            PlayerLog.logErrorMessage("Play Error " + cacheUrl);
            getVideoManager().cacheVideoAsync(getContext(), config.getCacheDir(), cacheUrl);
        }
    }

    /**
     * 获取缓冲位置
     */
    public int getCurrentPositionWithCache() {
        int position = 0;
        // The player is queried only in states 2 and 5, which refreshes the saved position. In
        // other states, or when the player reports 0, the saved position is used. For example, in
        // state 3 with a saved 42000 the method returns 42000. The long value is narrowed to int.
        if (this.currentState == 2 ||
                this.currentState == 5) {
            try {
                position = (int) getVideoManager().getCurrentPosition();
                this.currentPosition = position;
            } catch (Exception e) {
                e.printStackTrace();
                return position;
            }
        }

        if (position == 0 && this.currentPosition > 0) {
            return (int) this.currentPosition;
        }

        return position;
    }

    /**
     * 获取播放时长
     */
    public int getDuration() {
        // Returns 0 if the manager throws.
        try {
            return (int) getVideoManager().getDuration();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    public void startPlayback() {
        // An unprepared view prepares instead and returns. onPrepared later calls back into this
        // method.
        if (!prepared) {
            prepareUrl();
            return;
        }

        if (surface != null && surface.isValid()) {
            attachSurface(surface);
        } else {
            addRenderView();
        }

        try {
            if (getVideoManager() != null)
                getVideoManager().resume();
            setState(2);
            // The start offset is applied once and then set to 0, so later starts do not seek
            // again.
            if (getVideoManager() != null && seekOnStart > 0) {
                getVideoManager().seekTo(seekOnStart);
                seekOnStart = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The network monitor is created once and started on each play.
        initNetworkHelper();
        startNetworkHelper();

        playing = true;
        if (surfaceHelper != null) {
            surfaceHelper.onPlayStarted();
        }
        // A pause requested during prepare is applied only after the player has started and
        // playing is true.
        if (pendingPause) {
            pausePlayback();
            pendingPause = false;
        }
    }

    @Override
    public boolean onSurfaceDestroyed(Surface surface) {
        return super.onSurfaceDestroyed(surface);
    }

    @Override
    public void onSurfaceSizeChanged(Surface surfaceTexture, int width, int height) {
        PlayerLog.logInfoMessage("onSurfaceSizeChanged: width = " + width + ", height = " + height);

        // Forwards the new surface size to the manager.
        getVideoManager().onSurfaceTextureSizeChanged(surfaceTexture, width, height);
    }

    protected boolean isCurrentPlayer() {
        // An identity check: returns true only when the manager's listener is the dispatcher this
        // view bound last, and false when no listener is bound.
        return getVideoManager().getListener() != null
                && getVideoManager().getListener() == playbackCallback;
    }

    @Override
    public int getShowType() {
        // Returns the config's seek offset as the show type.
        return getConfig().getSeekOffset();
    }

    protected void initNetworkHelper() {
        // Created only once, and the network type is read at creation. Starting it is a separate
        // step.
        if (this.networkHelper == null) {
            this.networkHelper = new NetworkMonitor(getContext().getApplicationContext(), new NetworkStateListener(this));
            this.networkType = networkHelper.getNetworkType();
        }
    }

    protected void startNetworkHelper() {
        if (this.networkHelper != null) {
            this.networkHelper.start();
        }
    }

    /**
     * Stopped and nulled so the next startPlayback builds a fresh monitor.
     */
    protected void releaseNetworkHelper() {
        if (this.networkHelper != null) {
            this.networkHelper.stop();
            this.networkHelper = null;
        }
    }

    public VideoBaseManager getVideoManager() {
        if (videoManager == null) {
            videoManager = new VideoBaseManager(this);
            videoManager.attachContext(getContext().getApplicationContext());
        }
        return videoManager;
    }

    public int getCurrentState() {
        return currentState;
    }

    public boolean isInPlayingState() {
        // Any state above 0 except 6 and 7 counts. That includes 1, 2, 3, 5, 8 and 9.
        return currentState >= 0 && currentState != 0 && currentState != 6 && currentState != 7;
    }

    public boolean isPlaying() {
        return currentState == 2;
    }

    public boolean isPlayingOrPreparing() {
        return currentState == 2 || currentState == 1;
    }

    public long getNetSpeed() {
        return getVideoManager().getNetworkSpeed();
    }

    public String getNetSpeedText() {
        return ContextUtils.formatSpeed(getNetSpeed());
    }

    public long getSeekOnStart() {
        return seekOnStart;
    }

    // 设定播放位置，在开始播放时生效
    public void setSeekOnStart(long position) {
        seekOnStart = position;
    }

    public boolean getMuted() {
        return getConfig().getMuted();
    }

    public void setLooping(boolean looping) {
        getConfig();
        getConfig().setLooping(looping);
    }

    public boolean isMuted() {
        return getVideoManager().isMuted();
    }

    /**
     * Stored in the config for later prepares and also applied to the current manager.
     */
    public void setMute(boolean isMute) {
        getConfig().setMuted(isMute);
        getVideoManager().setMute(isMute);
    }

    @Deprecated
    public void setVideoAllCallBack(VideoEventListener gsyVideoAllCallBack) {
        if (listeners == null)
            listeners = new SparseArray<>();

        listeners.clear();
        addListener(gsyVideoAllCallBack);
    }

    /**
     * A null listener is ignored. A live listener already stored under the same hashCode is kept
     * and the new one dropped. An entry whose referent was collected is overwritten.
     */
    public void addListener(VideoEventListener gsyVideoAllCallBack) {
        if (gsyVideoAllCallBack == null) {
            return;
        }
        if (listeners == null)
            listeners = new SparseArray<>();

        WeakReference<VideoEventListener> check = listeners.get(gsyVideoAllCallBack.hashCode());
        if (check != null && check.get() != null)
            return;

        listeners.put(gsyVideoAllCallBack.hashCode(), new WeakReference<>(gsyVideoAllCallBack));
    }

    public void clearListeners() {
        if (listeners == null)
            return;
        listeners.clear();
    }

    public boolean hasListeners() {
        return listeners != null && listeners.size() > 0;
    }

    public float getSpeed() {
        return getConfig().getSpeed();
    }

    public void setSpeed(float speed) {
        setSpeed(speed, false);
    }

    /**
     * Stored in the config and applied to the current manager.
     */
    public void setSpeed(float speed, boolean soundTouch) {
        getConfig().setSpeed(speed);

        if (getVideoManager() != null) {
            getVideoManager().setSpeed(speed, soundTouch);
        }
    }

    public void setSpeedPlaying(float speed, boolean soundTouch) {
        setSpeed(speed, soundTouch);
        getVideoManager().setSpeed(speed, soundTouch);
    }

    public void setShowPauseCover(boolean showPauseCover) {
        this.showPauseCover = showPauseCover;
    }

    /**
     * Reports the seek to listeners first, through onExtraEvent with code 1760. A negative
     * position stops after that report. Seeking after completion (state 6) moves back to playing.
     */
    public void seekTo(long seek) {
        try {
            // 通知起始点打点
            onExtraEvent(null,
                    1760,
                    (int) seek);
            if (getVideoManager() != null && seek >= 0) {
                currentPosition = seek;
                getVideoManager().seekTo(seek);
                if (currentState == 6) {
                    setState(2);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setStartAfterPrepared(boolean startAfterPrepared) {
        this.startAfterPrepared = startAfterPrepared;
    }

    public void setReleaseWhenLossAudio(boolean release) {
        this.releaseWhenLossAudio = release;
    }

    public Map<String, String> getMapHeadData() {
        return getConfig().getHeaders();
    }

    // 设置http头，get参数信息
    public void setMapHeadData(Map<String, String> headData) {
        if (headData != null) {
            getConfig().setHeaders(headData);
        }
    }

    @Override
    public void onProgress(Player player, int percent) {
        forEachListener(listener -> listener.onBufferingUpdate(url, percent));
    }

    @CallSuper
    public void releaseAll() {
        getVideoManager().clearListeners();
        abandonAudioFocus();
        setCustomAudioFocusChangeListener(null);
        clearListeners();

        releaseNetworkHelper();
    }

    public void releaseWithPlayer(boolean releaseMediaPlayer) {
        // Releases the player only on request and only when one exists, then clears everything
        // else.
        if (releaseMediaPlayer && getPlayer() != null) {
            getVideoManager().release();
        }
        releaseAll();
    }

    public void setUp(@NonNull String url, @Nullable Map<String, String> headers, @Nullable String title, long duration) {
        // Reuses the current showControls and cache directory from the config.
        setUpWithHeaders(url, getConfig().getShowControls(), getConfig().getCacheDir(), headers, title);
    }

    public void setUp(@NonNull String url) {
        // The title defaults to the empty string.
        setUpWithFile(url, getConfig().getShowControls(), getConfig().getCacheDir(), "");
    }

    public boolean setUpWithCache(String url, boolean cacheWithPlay, String title) {
        // The cache directory is set to null.
        return setUpWithFile(url, cacheWithPlay, null, title);
    }

    /**
     * Headers are replaced rather than merged: the existing map is cleared in place or a new
     * HashMap is created. Since setUpWithFile returns true, this branch always runs.
     */
    public boolean setUpWithHeaders(String url, boolean cacheWithPlay, File cachePath, Map<String, String> headers, String title) {
        if (setUpWithFile(url, cacheWithPlay, cachePath, title)) {
            PlayerConfig2 config = getConfig();
            if (config.getHeaders() != null) {
                config.getHeaders().clear();
            } else {
                config.setHeaders(new HashMap<>());
            }
            if (headers != null) {
                config.getHeaders().putAll(headers);
            }
            return true;
        }
        return false;
    }

    public boolean setUpWithFile(String url, boolean cacheWithPlay, File cachePath, String title) {
        return setUpInternal(url, cacheWithPlay, cachePath, title, true);
    }

    protected boolean setUpInternal(String url, boolean cacheWithPlay, File cachePath, String title, boolean setState) {
        PlayerLog.logInfo("AbsVideoView", "setUp, url = " + url);
        // The cacheWithPlay value is stored in the showControls flag, which playErrorCache reads
        // later.
        getConfig().setShowControls(cacheWithPlay);
        getConfig().setCacheDir(cachePath);
        this.url = url;
        // Written directly so that code reading the field sees 0 even when the setState call is
        // skipped.
        currentState = 0;
        this.title = title;
        if (setState) {
            setState(0);
        }
        return true;
    }

    /**
     * 原始Url，不是缓存地址
     *
     */
    public String getOriginVideoUrl() {
        return url;
    }

    /**
     * 获取干净的视频地址
     */
    public String getOriginCleanVideoUrl() {
        return PlayerUtils.stripQuery(url);
    }

    /**
     * Clears any pending pause. A set ignoreNextResume flag is consumed and the call returns.
     * State 9 resumes the existing player; every other state prepares the url again.
     */
    public void onResumeRequested() {
        pendingPause = false;
        if (ignoreNextResume) {
            ignoreNextResume = false;
            return;
        }

        if (getCurrentState() == 9) {
            resumePlayback(false);
        } else {
            prepareUrl();
        }
    }

    public void onStartClicked() {
        restartPlayback(false);
    }

    public void onPauseRequested() {
        PlayerLog.logInfo("AbsVideoView", "call player pause, state = " + getCurrentState());
        // Focus is released before the pause.
        abandonAudioFocus();
        pausePlayback();
    }

    public void onDetachPlayer() {
        // Order: drop focus, detach and remove the surface and render view, stop the player, clear
        // listeners, then return to state 0.
        abandonAudioFocus();
        detachSurface(surface);
        removeRenderView();
        surface = null;
        getVideoManager().stop();
        clearListeners();

        setState(0);
    }

    public void setRatioType(int type) {
        getRenderProxy().setRatioType(type);
    }

    // 播放协议
    public String getStreamType() {
        return PlayerUtils.getStreamType(url);
    }

    public void setVideoWH(int width, int height) {
        this.videoWidth = width;
        this.videoHeight = height;
    }

    @Override
    public void setVisibility(int visibility) {
        // The render view's visibility follows the host view's.
        if (surfaceHelper != null)
            surfaceHelper.getRenderView().setVisibility(visibility);
        super.setVisibility(visibility);
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public Player getPlayer() {
        return getVideoManager().getPlayer();
    }

    @Override
    public Player unbindMediaPlayer() {
        PlayerLog.logInfo("AbsVideoView", "call unbindMediaPlayer");

        // Moves to state 0 and forgets the surface before handing the player out to another view.
        setState(0);
        surface = null;
        return getVideoManager().detachPlayer();
    }

    public void bindMediaPlayer(Player player) {
        if (player == null) {
            return;
        }

        // 绑定后开始播放
        url = transformUrl(player.getUrl());
        currentPosition = player.getCurrentPosition();
        getVideoManager().switchPlayer(player);

        int currentState = player.getState();
        PlayerLog.logInfo("AbsVideoView", "bindMediaPlayer, currentState = " + currentState);
        // Player states 1–4 mark prepared, set state 1 and call onResumeRequested. With state 1
        // and no ignoreNextResume, that call runs prepareUrl. States 5–6 set state 6 and restart
        // with the render view rebuilt. Any other state only swaps the player.
        switch (currentState) {
            case 1:
            case 2:
            case 3:
            case 4:
                prepared = true;
                this.currentState = 1;
                onResumeRequested();
                break;
            case 5:
            case 6:
                prepared = true;
                this.currentState = 6;
                restartPlayback(true);
                break;
            default:
                break;
        }
    }

    // 子类可自定义覆写的方法
    protected String transformUrl(String url) {
        return url;
    }

    @Override
    public String getPlayUrl() {
        return url;
    }

    /**
     * The view hosts a player as long as it still drives one.
     */
    @Override
    public boolean isValid() {
        return getVideoManager().getPlayer() != null;
    }

    public Rect getSurfaceTransferRect() {
        // Uses the render view's screen rect unless it is larger than this view in either
        // dimension. For example, a 1920x1080 render view inside a 1080x608 view yields the view's
        // own rect.
        Rect rect1 = ViewUtils.getScreenRect(surfaceHelper.getRenderView());
        Rect rect2 = ViewUtils.getScreenRect(this);
        return rect1.width() > rect2.width() || rect1.height() > rect2.height() ? rect2 : rect1;
    }

    public int getCurrentOrientation() {
        return orientationHelper.getOrientation();
    }

    /**
     * Subclass hook for orientation changes. By default it only logs.
     */
    protected void onOrientationChanged(int newOrientation) {
        PlayerLog.logInfo("AbsVideoView", "onOrientationChange = " + newOrientation);

    }

    public void setCustomAudioFocusChangeListener(AudioFocusHandler listener) {
        customAudioFocusListener = listener;
    }

    /**
     * Subclasses apply the new state to the UI. Every state transition in this class goes through
     * here.
     */
    protected abstract void setState(int state);

}
