// Stand-in for the video player SDK's player interface (a device/engine): the listeners and seek
// modes the project's player core uses.
package com.aliyun.player;

import android.view.Surface;

import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;

import java.util.Map;

public interface IPlayer {

    int idle = 0;
    int initalized = 1;
    int prepared = 2;
    int started = 3;
    int paused = 4;
    int stopped = 5;
    int completion = 6;
    int error = 7;

    enum SeekMode {
        Accurate, Inaccurate
    }

    interface OnPreparedListener {
        void onPrepared();
    }

    interface OnRenderingStartListener {
        void onRenderingStart();
    }

    interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(int width, int height);
    }

    interface OnCompletionListener {
        void onCompletion();
    }

    interface OnLoadingStatusListener {
        void onLoadingBegin();

        void onLoadingProgress(int percent, float netSpeed);

        void onLoadingEnd();
    }

    interface OnSeekCompleteListener {
        void onSeekComplete();
    }

    interface OnErrorListener {
        void onError(ErrorInfo errorInfo);
    }

    interface OnStateChangedListener {
        void onStateChanged(int newState);
    }

    interface OnInfoListener {
        void onInfo(InfoBean infoBean);
    }

    /**
     * The track information arrives as a plain Object here, where the SDK passes its own media
     * info type.
     */
    interface OnTrackReadyListener {
        void onTrackReady(Object mediaInfo);
    }

    interface OnSubtitleDisplayListener {
        void onSubtitleShow(int trackIndex, long id, String data);

        void onSubtitleHide(int trackIndex, long id);
    }

    interface OnReportEventListener {
        void onEventParam(Map<String, String> params);
    }

    void setOnPreparedListener(OnPreparedListener l);

    void setOnRenderingStartListener(OnRenderingStartListener l);

    void setOnVideoSizeChangedListener(OnVideoSizeChangedListener l);

    void setOnCompletionListener(OnCompletionListener l);

    void setOnLoadingStatusListener(OnLoadingStatusListener l);

    void setOnSeekCompleteListener(OnSeekCompleteListener l);

    void setOnErrorListener(OnErrorListener l);

    void setOnStateChangedListener(OnStateChangedListener l);

    void setOnInfoListener(OnInfoListener l);

    void setOnTrackReadyListener(OnTrackReadyListener l);

    void setOnSubtitleDisplayListener(OnSubtitleDisplayListener l);

    void setOnReportEventListener(OnReportEventListener l);

    void setSurface(Surface surface);

    void surfaceChanged();

    void setDataSource(UrlSource source);

    void prepare();

    void start();

    void pause();

    void stop();

    void release();

    void seekTo(long position, SeekMode mode);

    long getDuration();

    int getVideoRotation();

    void setMute(boolean mute);

    boolean isMute();

    void setLoop(boolean loop);

    void setSpeed(float speed);

    PlayerConfig getConfig();

    void setConfig(PlayerConfig config);

    void enableHardwareDecoder(boolean enable);
}
