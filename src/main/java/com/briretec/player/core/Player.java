package com.briretec.player.core;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.view.Surface;

import androidx.annotation.Nullable;

import com.briretec.player.config.PlayerConfig2;
import com.briretec.player.model.VideoDataModel;

import java.io.IOException;
import java.util.Map;

/**
 * 播放器
 *
 * @see AbstractPlayer
 */
public interface Player {
    // 进度回调
    interface ProgressListener {
        void onProgress(Player p, int percent);
    }

    // 播放完成事件回调
    interface CompletionListener {
        void onCompletion(Player p);
    }

    // 播放器创建，资源准备完成回调
    interface PreparedListener {
        void onPrepared(Player p);
    }

    // 宽高变化回调
    interface SizeChangedListener {
        /**
         * num and den form a ratio; AliyunPlayer always passes 1 and 1.
         */
        void onSizeChanged(Player p, int width, int height, int num, int den);
    }

    // 播放器状态变化广播
    interface StateListener {
        /**
         * Called on every setState, including when the new state equals the old one.
         */
        void onStateChanged(int oldState, int newState);
    }

    interface InfoListener {
        /**
         * Return true when the event was consumed; AbstractPlayer.dispatchInfo hands this value
         * back to its caller.
         */
        boolean onInfo(Player p, int what, int extra);
    }

    // 播放器的其他事件，通过 extraEvent 来进行回调
    interface ExtraEventListener {
        /**
         * AliyunPlayer sends each seek target through here before the native seek starts.
         */
        boolean onExtraEvent(Player p, int what, int extra);
    }

    /**
     * 播放器释放回调
     */
    interface ReleaseListener {
        void onRelease(Player p);
    }

    /**
     * 获取player的状态
     */
    int getState();

    /**
     * 设置speed
     *
     * @param smooth speed是否平滑
     */
    void setSpeed(float speed, boolean smooth);

    /**
     * 设置进度
     *
     * @param msec 毫秒
     */
    void seekTo(long msec) throws IllegalStateException;

    /**
     * Sets the data source as a content Uri.
     *
     * @param context the Context to use when resolving the Uri
     * @param uri     the Content URI of the data you want to play
     * @param headers the headers to be sent together with the request for the data
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    void setDataSource(Context context, Uri uri, Map<String, String> headers)
            throws IOException, IllegalArgumentException, SecurityException, IllegalStateException;

    /**
     * 设置显示widget
     */
    void setSurface(Surface surface);

    /**
     * 设置配置项
     */
    void setConfig(PlayerConfig2 config);

    // 监听器设置
    void setProgressListener(ProgressListener l);

    void setCompletionListener(CompletionListener l);

    /**
     * The only way to install an InfoListener; AbstractPlayer makes it final.
     */
    void setInfoListenerPlaceholder(InfoListener l);

    void setPreparedListener(PreparedListener l);

    void setExtraEventListener(ExtraEventListener l);

    void setReleaseListener(ReleaseListener l);

    void setStateListener(StateListener l);

    void setSizeChangedListener(SizeChangedListener l);

    /**
     * 设置宿主信息
     */
    void setHost(PlayerHost host);

    /**
     * 设置数据源
     */
    void setDataModel(VideoDataModel model);

    /**
     * 设置静音
     */
    void setMute(boolean isMute);

    /**
     * 获取数据源
     *
     * @return player 数据源
     */
    VideoDataModel getDataModel();

    /**
     * 设置循环播放
     */
    void setLoop(boolean loop);

    /**
     * 是否启动硬解
     */
    void enableHardwareDecoder(boolean enable);

    /**
     * surface已经发生了变化，重新设置surface
     */
    void onSurfaceChanged();

    // ////////////////////////////////////////////////////////
    //  Player 播放会话(session)级别的接口
    // ////////////////////////////////////////////////////////
    String getSessionId();

    /**
     * AliyunPlayer inherits the AbstractPlayer version, which only drops the host reference; the
     * native player is freed by stop or releasePlayer, not here.
     */
    void release();

    /**
     * 获取播放器宿主信息
     *
     * @return 可能为null
     */
    @Nullable
    PlayerHost getHost();

    /**
     * True when no host was ever set; false once a set host is collected or reports itself
     * invalid.
     */
    boolean isHostAvailable();

    /**
     * The last data source as a string; null before any setDataSource.
     */
    String getUrl();

    /**
     * 加载数据源
     */
    void prepare() throws IllegalStateException;

    /**
     * 开始播放
     */
    void start() throws IllegalStateException;

    /**
     * In AliyunPlayer this re-applies the stored url, prepares and starts in one call, and resets
     * the position to 0.
     */
    void restart() throws IllegalStateException;

    /**
     * 暂停播放
     */
    void pause() throws IllegalStateException;

    /**
     * 获取视频宽度
     *
     * @return 为0表示未知
     */
    int getVideoWidth();

    /**
     * 获取视频高度
     *
     * @return 高度，为0表示未知
     */
    int getVideoHeight();

    /**
     * 获取当前播放器位置信息
     *
     * @return 单位为毫秒
     */
    long getCurrentPosition();

    /**
     * 获取视频总时长
     *
     * @return 为0表示获取不到
     */
    long getDuration();

    /**
     * 停止播放器
     */
    void stop();

    /**
     * 单纯读取播放器的静音设置
     */
    boolean isMute();


    /**
     * 播放器状态
     *
     * @return playerstate
     */
    int getPlayerState();

    /**
     * 获取播放器重试次数
     *
     * @return retry count
     */
    int getRetryCount();

    /**
     * 是否为live
     */
    boolean isLive();
}
