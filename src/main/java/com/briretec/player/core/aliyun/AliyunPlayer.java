/*
 * Player built on the AliPlayer SDK. The constructor creates the native player, and setDataSource
 * records the URL and builds a source through PlayerHelper. prepare registers the SDK listeners,
 * attaches any stored surface, hands the source to PlayerHelper.applySource, starts native
 * preparation and assigns a fresh session id. SDK callbacks come back through the listener classes
 * and the private onPrepared and onVideoSizeChanged methods into the base class notify methods.
 * Position is tracked locally from seeks and info reports. stop releases and nulls the native
 * player; a later prepare recreates it through initPlayer, and the null-guarded methods return
 * early or return defaults in the meantime.
 */
package com.briretec.player.core.aliyun;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Surface;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.briretec.client.network.NetworkType;
import com.briretec.client.network.NetworkChecker;
import com.briretec.player.config.PlayerConfig2;
import com.briretec.player.core.AbstractPlayer;
import com.briretec.player.util.PlayerLog;
import com.briretec.player.util.PlayerUtils;
import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;
import com.cicada.player.utils.Logger;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

@SuppressLint("MissingPermission")
public class AliyunPlayer extends AbstractPlayer {

    static final String TAG = "b";

    /**
     * Native SDK player; null after releasePlayer until initPlayer runs again from doPrepare.
     */
    AliPlayer player;
    protected Context appContext;
    protected PlayerHelper builder;
    /**
     * The constructor passes this map to PlayerHelper.create, and setDataSource clears and refills
     * this same map instead of assigning a new one.
     */
    protected Map<String, String> headers = new HashMap<>();
    protected PlayerSource source;
    protected Surface surface;
    protected File cacheFile;
    protected String url;
    protected int videoWidth;
    protected int videoHeight;
    /**
     * Local prepare progress: -1 before any prepare, 0 once doPrepare starts, 1 after the prepared
     * callback, and -2 after stop.
     */
    protected int playerState = -1;
    protected boolean autoPlay = false;
    protected boolean loop = false;
    protected boolean enableCache = false;

    /**
     * Last known position in milliseconds, set by seekTo and by nonzero SDK position reports, and
     * reset to 0 by restart and releasePlayer.
     */
    long position = 0;
    int retryCount = 0;

    public AliyunPlayer(Context context) {
        // The application context is kept for creating the SDK player and for reading the network
        // type later.
        appContext = context.getApplicationContext();
        builder = PlayerHelper.create(context, headers);
        initPlayer();
    }

    private void initPlayer() {
        // The null check makes this idempotent: a native player is created only when none exists,
        // which lets doPrepare revive the player after releasePlayer.
        if (player == null) {
            PlayerLog.logVerbose(TAG, "++++ start createAliPlayer, thread = " + Thread.currentThread().getName());
            player = AliPlayerFactory.createAliPlayer(appContext);
            PlayerLog.logVerbose(TAG, "++++ end createAliPlayer");
        }
    }

    public void setDataSource(Context context, Uri path) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        if (path == null) {
            throw new IllegalArgumentException("uri can`t be null.");
        }
        url = path.toString();
        PlayerLog.logInfo(TAG, "setDataSource: url = " + url);
        // The source is built from the cache and loop flags as they are at this call; a later
        // setLoop does not rebuild it.
        source = builder.buildSource(url, enableCache, loop, cacheFile);
    }

    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        // A null headers argument keeps the previously stored headers instead of clearing them.
        if (headers != null) {
            this.headers.clear();
            this.headers.putAll(headers);
        }

        // Sets the SDK logger to trace level each time a data source is set with headers.
        Logger.getInstance(context).setLogLevel(Logger.LogLevel.AF_LOG_LEVEL_TRACE);
        setDataSource(context, uri);
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public void prepare() throws IllegalStateException {
        // 1: 已准备完成
        if (playerState == 1) {
            throw new IllegalStateException("this player is prepared.");
        }

        doPrepare();
    }

    @Nullable
    public String getDecodedUrl() {
        // Returns null for a null or empty URL. Otherwise the URL is decoded with the platform
        // default charset and passed to PlayerUtils.getStreamType, and that result is returned
        // rather than the decoded URL itself.
        if (TextUtils.isEmpty(getUrl())) {
            return null;
        }
        String decodeUrl = URLDecoder.decode(getUrl());
        return PlayerUtils.getStreamType(decodeUrl);
    }

    protected void doPrepare() {
        PlayerLog.logVerbose(TAG, "++++ start prepare: " + getUrl());
        // Marks prepare as in progress before any SDK call is made.
        playerState = 0;
        // Recreates the native player if stop or releasePlayer nulled it.
        initPlayer();
        //设置事件监听
        player.setOnReportEventListener(new AliyunReportListener(this));
        player.setOnRenderingStartListener(new RenderingStartListener(this));
        player.setOnSubtitleDisplayListener(new SubtitleDisplayListener(this));
        player.setOnPreparedListener(this::onPrepared);
        player.setOnVideoSizeChangedListener(this::onVideoSizeChanged);
        player.setOnTrackReadyListener(new TrackReadyListener(this));
        player.setOnCompletionListener(new PlaybackCompletionListener(this));
        player.setOnLoadingStatusListener(new LoadingStatusListener(this));
        player.setOnSeekCompleteListener(new SeekCompleteListener(this));
        player.setOnErrorListener(new ErrorListener(this));
        player.setOnStateChangedListener(new StateChangedListener(this));
        player.setOnInfoListener(new AliyunInfoListener(this));

        PlayerLog.logVerbose(TAG, hashCode() + ":prepare->setSurface = " + (surface));
        // A surface stored earlier is attached here before the source is applied; with no surface,
        // setSurface can attach one later.
        if (surface != null) {
            player.setSurface(surface);
        }
        PlayerHelper.applySource(player, source);
        PlayerLog.logVerbose(TAG, ":prepare->start prepare: " + getUrl());
        player.prepare();
        // The random session id is created after native prepare is requested; the report listener
        // attaches it to prepare-end core logs.
        sessionId = UUID.randomUUID().toString();
    }

    private void onPrepared() {
        PlayerLog.logInfo(TAG, hashCode() + ":" + "++++ onPrepared:");
        PlayerLog.logVerbose(TAG, "thread = " + Thread.currentThread().getName() + ", url = " + getUrl());

        // Listeners are notified before playerState becomes 1, so a prepared listener that calls
        // getPlayerState still sees 0.
        notifyPrepared();

        playerState = 1;
    }

    private void onVideoSizeChanged(int width, int height) {
        // 视频旋转90或270度时交换宽高
        int rotation = player.getVideoRotation();
        if (rotation == 90 || rotation == 270) {
            PlayerLog.logInfoMessage("this video has rotation, so change wh. rotation = " + rotation);
            videoWidth = height;
            videoHeight = width;
        } else {
            videoWidth = width;
            videoHeight = height;
        }

        // The last two arguments are always passed as 1 and 1.
        notifySizeChanged(videoWidth, videoHeight, 1,1);
    }

    @Override
    public void start() throws IllegalStateException {
        if (player == null) {
            return;
        }

        player.start();
    }

    @Override
    public void restart() throws IllegalStateException {
        if (player == null) {
            return;
        }

        PlayerLog.logInfo(TAG, "restart: url = " + url);
        // Restart builds a plain UrlSource from the stored URL rather than reusing the
        // helper-built source, then prepares, starts and resets the local position to 0 in one
        // call.
        UrlSource urlSource = new UrlSource();
        urlSource.setUri(this.url);

        //重新设置数据源
        player.setDataSource(urlSource);
        player.prepare();
        player.start();
        position = 0;
    }

    @Override
    public void pause() throws IllegalStateException {
        PlayerLog.logInfo(TAG, hashCode() + ":" + "someone call pause");
        if (player == null) {
            return;
        }
        player.pause();
    }

    @Override
    public int getVideoWidth() {
        return videoWidth;
    }

    @Override
    public int getVideoHeight() {
        return videoHeight;
    }

    @Override
    public void seekTo(long msec) throws IllegalStateException {
        PlayerLog.logDebug(TAG, "someone call seekTo = " + msec);
        if (player == null) {
            return;
        }
        // Negative targets are ignored without notice.
        if (msec < 0) {
            return;
        }

        position = msec;
        // The target is narrowed to int for the extra event, so values above Integer.MAX_VALUE
        // milliseconds wrap there, while the SDK seek still receives the full long.
        dispatchExtraEvent(1761, Long.valueOf(msec).intValue());

        player.seekTo(msec, IPlayer.SeekMode.Accurate);
    }

    @Override
    public long getCurrentPosition() {
        // Returns the locally tracked position rather than querying the SDK, so the value only
        // changes on seeks, position reports, restart and release.
        if (player == null) {
            return 0;
        }
        return position;
    }

    @Override
    public long getDuration() {
        if (player == null) {
            return 0;
        }
        return player.getDuration();
    }

    @Override
    public void stop() {
        if (player != null) {
            // Sets local state -2, reports state 5 through setState, then releases; with no native
            // player none of this happens, including the state change.
            playerState = -2;
            setState(5);
            releasePlayer();
        }
    }

    public void releasePlayer() {
        if (player != null) {
            PlayerLog.logInfo(TAG, hashCode() + ":release player core and surface.");
            PlayerLog.logInfo(TAG, hashCode() + ":" + "setSurface = null");
            // The surface is detached before the native player is released and the reference is
            // nulled.
            player.setSurface(null);
            player.release();
            player = null;
        }
        // These cached fields are reset even when there was no native player, so size and position
        // read 0 afterwards.
        position = 0;
        surface = null;
        videoWidth = 0;
        videoHeight = 0;
    }

    @Override
    public void setMute(boolean isMute) {
        if (player != null) {
            player.setMute(isMute);
        }
    }

    @Override
    public boolean isMute() {
        if (player != null) {
            return player.isMute();
        }
        // With no native player this reports false, because the mute setting is not stored
        // locally.
        return false;
    }

    @Override
    public void setLoop(boolean isLoop) {
        if (player != null) {
            player.setLoop(isLoop);
        }
        // Stored even when there is no native player, so the next source built in setDataSource
        // uses it.
        this.loop = isLoop;
    }

    @Override
    public void setSurface(Surface surface) {
        // With no native player the surface is neither stored nor applied, so it has to be set
        // again once a player exists.
        if (player != null) {
            // An invalid surface clears both the stored and the attached surface.
            if (surface != null && !surface.isValid()) {
                this.surface = null;
                player.setSurface(null);
                PlayerLog.logInfo(TAG, hashCode() + ":" + "setSurface, surface not valid = " + surface);
                return;
            }

            // Passing the same object again does nothing; two nulls in a row also match here.
            if (surface == this.surface) {
                PlayerLog.logInfo(TAG, hashCode() + ":" + "setSurface, surface is same (so do noting) = " + surface);
                return;
            }

            this.surface = surface;
            // Detaches the old surface before attaching the new one.
            player.setSurface(null);
            player.setSurface(surface);

            PlayerLog.logInfo(TAG, hashCode() + ":" + "setSurface = " + surface);
        }
    }

    @Override
    public int getPlayerState() {
        return playerState;
    }

    @Override
    public void setSpeed(float speed, boolean smooth) {
        player.setSpeed(speed);
    }

    @Override
    public int getRetryCount() {
        return retryCount;
    }

    @Override
    public void setConfig(PlayerConfig2 config) {
        if (config != null) {
            // Reads the SDK's current config, overwrites the mapped fields and writes it back; a
            // null argument or a null SDK config leaves the settings unchanged.
            PlayerConfig _config = player.getConfig();
            if (_config == null) {
                return;
            }
            //超时时间
            _config.mNetworkTimeout = config.getConnectTimeout();
            //设置max重试次数
            _config.mNetworkRetryCount = config.getRetryCount();
            //最大延迟时间
            _config.mMaxDelayTime = ((int) config.getPosition());
            _config.mMaxBufferDuration = config.getMaxCacheSize();
            _config.mHighBufferDuration = config.getBufferDuration();
            _config.mStartBufferDuration = config.getBufferLimit();

            PlayerLog.logDebug(TAG, "PlayerConfig:" + JSONObject.toJSONString(config));


            player.setConfig(_config);
        }
    }

    @Override
    public void enableHardwareDecoder(boolean enable) {
        if (player != null) {
            player.enableHardwareDecoder(enable);
        }
    }

    @Override
    public void onSurfaceChanged() {
        if (player != null) {
            player.surfaceChanged();
        }
    }

    protected String getNetworkType() {
        // Returns null when the checker yields no type, otherwise its string form; the report
        // listener includes this in prepare-end logs.
        NetworkType type = NetworkChecker.getNetworkType(appContext);
        return type == null ? null : type.toString();
    }

    @Override
    public boolean isLive() {
        // This player always reports a non-live stream.
        return false;
    }
}
