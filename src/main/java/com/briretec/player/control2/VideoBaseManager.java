/*
 * Holds one pooled Player for a PlayerHost and drives it. startPrepare wraps a URL and config in a
 * VideoDataModel, takes a player from PlayerPool or reuses the current one, registers this manager
 * as every player listener and prepares it according to its state. Player callbacks are re-posted
 * to a main-thread Handler and end in the weakly held EmptyPlayerListener. The CacheManager is
 * resolved lazily from a global holder and reports buffered percent back here. attachContext
 * supplies the context used when taking a player and when sampling network speed. release returns
 * the player to the pool and clears the cache.
 */
package com.briretec.player.control2;

import android.content.Context;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Surface;

import androidx.annotation.Nullable;

import com.briretec.PlayerPool;
import com.briretec.player.cache.CacheManager;
import com.briretec.player.config.PlayerConfig2;
import com.briretec.player.core.Player;
import com.briretec.player.core.PlayerHost;
import com.briretec.player.model.VideoDataModel;
import com.briretec.player.util.PlayerLog;

import java.io.File;
import java.lang.ref.WeakReference;

public class VideoBaseManager implements CacheManager.CacheListener,
        Player.ProgressListener, Player.CompletionListener, Player.InfoListener, Player.ExtraEventListener, Player.PreparedListener, Player.ReleaseListener, Player.StateListener,
        Player.SizeChangedListener {

    public static String TAG = "VideoBaseManager";

    /**
     * Weak, so the manager does not keep its listener alive; the caller must hold its own strong
     * reference or callbacks silently stop arriving.
     */
    protected WeakReference<EmptyPlayerListener> listenerRef;
    /**
     * Bound to the main looper; every player callback below is posted through it, so listeners run
     * on the UI thread whichever thread the player calls from.
     */
    protected Handler handler;

    private Player player;
    private PlayerHost config;
    private Surface surface;

    protected CacheManager cacheManager;
    protected Context context;

    /**
     * Latest percent from onCacheProgress, read by getBufferedPercentage and reset to 0 by
     * release.
     */
    protected int cachePercent;
    /**
     * State of the previous calculateNetworkSpeed call, in wall-clock milliseconds and received
     * kilobytes; both start at zero.
     */
    private long lastSampleTime = 0;
    private long lastRxBytes = 0;

    public VideoBaseManager(PlayerHost skeleton) {
        config = skeleton;
        initHandler();
    }

    /**
     * Pre-caches through the already resolved manager, else through the global one; does nothing
     * when neither exists.
     */
    public void cacheVideo(Context context, @Nullable final File cacheFile, @Nullable final String url) {
        if (cacheManager != null) {
            cacheManager.preCache(context, cacheFile, url);
        } else if (getCacheManager() != null) {
            getCacheManager().preCache(context, cacheFile, url);
        }
    }

    protected void initHandler() {
        this.handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Fills the field from PlayerConfig2.CacheManagerHolder on first use; a null result is looked
     * up again on the next call.
     */
    protected CacheManager getCacheManager() {
        if (cacheManager == null) {
            cacheManager = PlayerConfig2.CacheManagerHolder.get();
        }
        return cacheManager;
    }

    public EmptyPlayerListener getListener() {
        return listenerRef == null ? null : listenerRef.get();
    }

    /**
     * Null clears the reference instead of wrapping null, so getListener returns null right away.
     */
    public void setListener(EmptyPlayerListener l) {
        if (l == null) {
            listenerRef = null;
            return;
        }
        this.listenerRef = new WeakReference<>(l);
    }

    public void setSpeed(float speed, boolean soundTouch) {
        if (player != null) {
            player.setSpeed(speed, soundTouch);
        }
    }


    /**
     * An empty or null URL returns early, so no player is taken from the pool.
     */
    public void startPrepare(String url, PlayerConfig2 config) {
        if (TextUtils.isEmpty(url))
            return;
        PlayerLog.logInfo(TAG, "onStartPrepared");
        VideoDataModel model = new VideoDataModel(url, config);
        preparePlayer(model);
    }

    /**
     * Calls the player's restart(), unlike resume() which calls its start().
     */
    public void start() {
        if (player == null)
            return;

        player.restart();
    }

    /**
     * Same as release(): the player goes back to the pool and the cache is cleared.
     */
    public void stop() {
        release();
    }

    /**
     * Without a player the surface is neither stored nor kept for a later player.
     */
    public void setSurface(Surface surface) {
        if (player != null) {
            this.surface = surface;
            player.setSurface(surface);
        }
    }

    /**
     * The posted CompletionRunnable reads the listener only when it runs, so a listener set or
     * cleared in between decides who is told.
     */
    @Override
    public void onPrepared(Player mp) {
        handler.post(new CompletionRunnable(this, mp));
    }

    /**
     * Completion reaches the listener as onPlaybackPrepared, through PreparedRunnable.
     */
    @Override
    public void onCompletion(Player mp) {
        handler.post(new PreparedRunnable(this));
    }


    /**
     * These callbacks copy their arguments into notifier tasks and post them to the main thread
     * rather than acting on the calling thread.
     */
    @Override
    public void onProgress(Player mp, int percent) {
        handler.post(new FrameNotifier(this, percent, mp));
    }

    @Override
    public void onRelease(Player mp) {
        handler.post(new PrepareNotifier(this, mp));
    }

    /**
     * Returns true to the player at once, before the posted task has run.
     */
    @Override
    public boolean onInfo(Player mp, int what, int extra) {
        handler.post(new BufferNotifier(this, mp, what, extra));
        return true;
    }

    /**
     * Returns false to the player, whatever the posted task later does.
     */
    @Override
    public boolean onExtraEvent(Player mp, int what, int extra) {
        handler.post(new SizeNotifier(this, mp, what, extra));
        return false;
    }

    @Override
    public void onSizeChanged(Player mp, int width, int height, int sar_num, int sar_den) {
        handler.post(new ViewportNotifier(this, mp, width, height, sar_num, sar_den));
    }

    @Override
    public void onStateChanged(int stateChanged, int position) {
        handler.post(new ProgressNotifier(this, stateChanged, position));
    }

    /**
     * Only stores the percent; no listener is notified from here.
     */
    @Override
    public void onCacheProgress(File file, String url, int percent) {
        cachePercent = percent;
    }

    /**
     * Kilobytes per second since the previous call, or 0 when attachContext has not been called.
     */
    public long getNetworkSpeed() {
        if (context == null) return 0L;
        return calculateNetworkSpeed(this.context);
    }

    /**
     * Runs cacheVideo directly on the calling thread; nothing here moves the work elsewhere.
     */
    public void cacheVideoAsync(Context context, @Nullable final File cacheFile, @Nullable final String url) {
        cacheVideo(context, cacheFile, url);
    }

    public int getRetryCount() {
        if (player != null) {
            return player.getRetryCount();
        }
        return 0;
    }

    public void pause() {
        if (player != null) {
            player.pause();
        }
    }

    public void resume() {
        if (player != null) {
            player.start();
        }
    }

    public int getVideoWidth() {
        return player != null ? player.getVideoWidth() : 0;
    }

    public int getVideoHeight() {
        return player != null ? player.getVideoHeight() : 0;
    }

    public void seekTo(long millis) {
        if (player != null) {
            player.seekTo(millis);
        }
    }

    public long getCurrentPosition() {
        return player != null ? player.getCurrentPosition() : 0;
    }

    public long getDuration() {
        return player != null ? player.getDuration() : 0;
    }

    public boolean isLive() {
        return player != null ? player.isLive() : false;
    }

    /**
     * Notifies the listener only; the player itself is left as is.
     */
    public void notifyRelease() {
        if (getListener() != null) {
            getListener().onPlayerRelease();
        }
    }

    /**
     * Only tells the player the surface changed; the given surface, width and height are not
     * passed on.
     */
    public void onSurfaceTextureSizeChanged(Surface surface, int width, int height) {
        if (player == null) {
            return;
        }
        player.onSurfaceChanged();
    }

    /**
     * Drops the host and the player reference without releasing or pooling the player, and leaves
     * the listener in place.
     */
    public void clearListeners() {
        config = null;
        player = null;
    }

    /**
     * The player is handed back to PlayerPool and the field cleared, then the cache manager's
     * cache and the buffered percent are reset.
     */
    public void release() {
        if (player != null) {
            PlayerLog.logInfo(TAG, "  playManager.release :" + player.getUrl());
            PlayerPool.getInstance().releasePlayer(player);
            player = null;
        }
        //清除缓存
        if (cacheManager != null) {
            cacheManager.clearCache();
        }
        cachePercent = 0;
        setMute(false);
    }

    /**
     * Any exception here, including one from the pool, is printed and swallowed, so startPrepare
     * never throws.
     */
    private void preparePlayer(final VideoDataModel dataModel) {
        try {

            // Registers this manager as cache listener so onCacheProgress keeps cachePercent
            // current.
            cacheManager = getCacheManager();
            if (cacheManager != null) {
                cacheManager.setCacheListener(this);
            }
            // A held player is reused with its existing data model and host; only a newly pooled
            // one gets the new model and this manager's host.
            if (player == null) {
                Player newPlayer = PlayerPool.getInstance().getPlayer(this.context, dataModel, cacheManager);

                newPlayer.setDataModel(dataModel);
                newPlayer.setHost(config);
                this.player = newPlayer;
            } else {
                PlayerLog.logInfoMessage("preparePlayerCore: use old player = " + player.hashCode());
            }
            // Listeners are set again even on a reused player so all its callbacks reach this
            // manager.
            player.setPreparedListener(this);
            player.setCompletionListener(this);
            player.setProgressListener(this);
            player.setReleaseListener(this);
            player.setInfoListenerPlaceholder(this);
            player.setExtraEventListener(this);
            player.setSizeChangedListener(this);
            player.setStateListener(this);

            // State -1, logged as unprepared, starts prepare(). State 1, logged as prepared,
            // replays onPrepared so the listener still hears of it. States -2, 0 and any other
            // value leave the player untouched.
            int state = player.getPlayerState();

            switch (state) {
                case -2:
                case 0:
                    break;
                case -1:
                    PlayerLog.logInfo(TAG, " initVideo  IMediaPlayer.PREPARE_STATE_UNPREPARED   :");
                    player.prepare();
                    break;
                case 1:
                    PlayerLog.logInfo(TAG, " initVideo  IMediaPlayer.PREPARE_STATE_PREPARED   :");
                    onPrepared(player);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Keeps the application context, not the one passed in, so an Activity given here is not
     * retained.
     */
    public void attachContext(Context context) {
        this.context = context.getApplicationContext();
    }

    public boolean isMuted() {
        return player != null ? player.isMute() : false;
    }

    public void setMute(boolean m) {
        if (player != null) {
            player.setMute(m);
        }
    }

    /**
     * Samples device-wide received bytes from TrafficStats in KB; the per-UID count only checks
     * support. Example: 2,000 KB at the previous call and 2,500 KB 2,000 ms later give (2500 -
     * 2000) * 1000 / 2000 = 250 KB/s.
     */
    private long calculateNetworkSpeed(Context context)
    {
        if (context == null) return 0L;

        // 获取总下载流量（包括所有接口）
        long currentRxBytes;
        if (TrafficStats.getUidRxBytes(context.getApplicationInfo().uid) == TrafficStats.UNSUPPORTED)
        {
            // 如果设备不支持流量统计，返回 0
            currentRxBytes = 0;
        } else
        {
            // 获取总下载流量
            currentRxBytes = TrafficStats.getTotalRxBytes() / 1024; // 转换为 KB
        }

        long currentTime = System.currentTimeMillis();
        // Two calls within the same millisecond return 0 and keep the old sample unchanged.
        long timeDifference = currentTime - lastSampleTime;

        // 计算网速
        if (timeDifference == 0)
        {
            return 0L; // 防止除以零
        }

        // 计算每秒的下载字节数（KB/s）
        long speed = (currentRxBytes - lastRxBytes) * 1000L / timeDifference;

        // 更新上一次采样的时间和流量
        lastSampleTime = currentTime;
        lastRxBytes = currentRxBytes;

        return speed;
    }

    /**
     * Prepared means the player reports state 1, the value preparePlayer also treats as prepared.
     */
    public boolean isPrepared() {
        if (player == null) {
            return false;
        }
        int status = player.getPlayerState();
        return status == 1;
    }

    /**
     * Hands the player out without pooling or releasing it; its surface is set to null first and
     * the manager no longer refers to it.
     */
    public Player detachPlayer() {
        Player mediaPlayer = this.player;
        this.player = null;
        if (mediaPlayer != null) {
            PlayerLog.logInfo(TAG, "unbindMediaPlayer:set surface = null.");
            mediaPlayer.setSurface((Surface) null);
        }
        return mediaPlayer;
    }

    /**
     * With null the current player is released; with another player the current one is given this
     * manager's host and then replaced without being released.
     */
    public void switchPlayer(@Nullable Player player) {
        if (this.player != null) {
            if (player == null) {
                this.player.release();
            } else {
                this.player.setHost(config);
            }
        }
        this.player = player;
    }

    @Nullable
    public Player getPlayer() {
        return player;
    }

    /**
     * The part of the video loaded so far, in percent.
     */
    public int getBufferedPercentage() {
        // Returns the value last stored by onCacheProgress; it is 0 after release.
        return cachePercent;
    }

    /**
     * The info event that carries the rotation of the video in degrees.
     */
    public int getRotateInfoType() {
        return MEDIA_INFO_VIDEO_ROTATION_CHANGED;
    }

    public int getPlayerType() {
        return 1;
    }

    public int getRenderType() {
        return 1;
    }

    public int getTimeoutMs() {
        return DEFAULT_FIRST_FRAME_TIMEOUT_MS;
    }

    /**
     * 10 * 1000 + 1 = 10,001 ms, the value getTimeoutMs returns.
     */
    protected static final int DEFAULT_FIRST_FRAME_TIMEOUT_MS = 10 * 1000 + 1;

    public static final int MEDIA_INFO_VIDEO_ROTATION_CHANGED = 10001;
}
