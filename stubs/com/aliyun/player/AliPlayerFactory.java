// Stand-in for the video player SDK's factory (a device/engine). The player it makes decodes
// nothing: it walks through the states a real player reports (prepared, rendering started,
// playing, paused, seek complete, completed) on the main thread, so the code above it runs.
// Duration, size and rotation are read from the media's metadata on prepare (ms), on a thread of
// its own (the metadata of a network url is fetched); while playing,
// the position advances with the clock and is reported every 500 ms (CurrentPosition), and at
// the end the player completes, or starts again from 0 when looping (LoopingStart).
package com.aliyun.player;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;

import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;

import java.util.HashMap;

public class AliPlayerFactory {

    public static AliPlayer createAliPlayer(Context context) {
        return new StandInPlayer();
    }

    private static Handler worker;

    /** The thread the players read their media's metadata on. */
    private static synchronized Handler worker() {
        if (worker == null) {
            HandlerThread thread = new HandlerThread("AliPlayerPrepare");
            thread.start();
            worker = new Handler(thread.getLooper());
        }
        return worker;
    }

    private static final class StandInPlayer implements AliPlayer {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private OnPreparedListener preparedListener;
        private OnRenderingStartListener renderingStartListener;
        private OnVideoSizeChangedListener sizeChangedListener;
        private OnCompletionListener completionListener;
        private OnLoadingStatusListener loadingStatusListener;
        private OnSeekCompleteListener seekCompleteListener;
        private OnErrorListener errorListener;
        private OnStateChangedListener stateChangedListener;
        private OnInfoListener infoListener;
        private PlayerConfig config = new PlayerConfig();
        private UrlSource source;
        private int state = idle;
        private boolean mute;
        private boolean loop;
        private long position;
        private boolean rendered;
        private long duration;
        private int width;
        private int height;
        private int rotation;
        private long clockAt;
        private volatile boolean preparing;
        private boolean startOnPrepared;
        private final Runnable tick = this::tick;

        private void setState(int newState) {
            if (state != newState) {
                state = newState;
                if (stateChangedListener != null) {
                    stateChangedListener.onStateChanged(newState);
                }
            }
        }

        @Override
        public void setOnPreparedListener(OnPreparedListener l) {
            preparedListener = l;
        }

        @Override
        public void setOnRenderingStartListener(OnRenderingStartListener l) {
            renderingStartListener = l;
        }

        @Override
        public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener l) {
            sizeChangedListener = l;
        }

        @Override
        public void setOnCompletionListener(OnCompletionListener l) {
            completionListener = l;
        }

        @Override
        public void setOnLoadingStatusListener(OnLoadingStatusListener l) {
            loadingStatusListener = l;
        }

        @Override
        public void setOnSeekCompleteListener(OnSeekCompleteListener l) {
            seekCompleteListener = l;
        }

        @Override
        public void setOnErrorListener(OnErrorListener l) {
            errorListener = l;
        }

        @Override
        public void setOnStateChangedListener(OnStateChangedListener l) {
            stateChangedListener = l;
        }

        @Override
        public void setOnInfoListener(OnInfoListener l) {
            infoListener = l;
        }

        @Override
        public void setOnTrackReadyListener(OnTrackReadyListener l) {
        }

        @Override
        public void setOnSubtitleDisplayListener(OnSubtitleDisplayListener l) {
        }

        @Override
        public void setOnReportEventListener(OnReportEventListener l) {
        }

        @Override
        public void setSurface(Surface surface) {
        }

        @Override
        public void surfaceChanged() {
        }

        @Override
        public void setDataSource(UrlSource source) {
            this.source = source;
            rendered = false;
            position = 0;
            setState(initalized);
        }

        @Override
        public void prepare() {
            if (source == null) {
                return;
            }
            final String uri = source.getUri();
            preparing = true;
            worker().post(() -> {
                readMedia(uri);
                handler.post(this::onMediaRead);
            });
        }

        private void onMediaRead() {
            preparing = false;
            if (state == initalized) {
                setState(prepared);
                if (sizeChangedListener != null) {
                    sizeChangedListener.onVideoSizeChanged(width, height);
                }
                if (preparedListener != null) {
                    preparedListener.onPrepared();
                }
            }
            if (startOnPrepared) {
                startOnPrepared = false;
                start();
            }
        }

        @Override
        public void start() {
            if (state == idle || state == stopped) {
                return;
            }
            handler.post(() -> {
                if (preparing) {
                    // the media is still being read: the player starts once prepared
                    startOnPrepared = true;
                    return;
                }
                if (state == prepared || state == paused || state == completion || state == initalized) {
                    if (state == completion) {
                        position = 0;
                    }
                    setState(started);
                    if (!rendered && renderingStartListener != null) {
                        rendered = true;
                        renderingStartListener.onRenderingStart();
                    }
                    clockAt = SystemClock.uptimeMillis();
                    handler.removeCallbacks(tick);
                    if (duration > 0) {
                        handler.postDelayed(tick, 500);
                    }
                }
            });
        }

        private void readMedia(String uri) {
            duration = 0;
            width = height = rotation = 0;
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(uri, new HashMap<>());
                duration = number(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                width = (int) number(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                height = (int) number(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                rotation = (int) number(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
                retriever.release();
            } catch (Exception e) {
                // the media cannot be read (a live stream): duration, size and rotation stay 0
            }
        }

        private static long number(String value) {
            return value == null ? 0 : Long.parseLong(value);
        }

        private void advance() {
            long now = SystemClock.uptimeMillis();
            position = Math.min(duration, position + now - clockAt);
            clockAt = now;
        }

        private void tick() {
            if (state != started) {
                return;
            }
            advance();
            if (position >= duration && loop) {
                position = 0;
                if (infoListener != null) {
                    infoListener.onInfo(new InfoBean(InfoCode.LoopingStart, 0));
                }
            } else if (position >= duration) {
                if (infoListener != null) {
                    infoListener.onInfo(new InfoBean(InfoCode.CurrentPosition, position));
                }
                setState(completion);
                if (completionListener != null) {
                    completionListener.onCompletion();
                }
                return;
            }
            if (infoListener != null) {
                infoListener.onInfo(new InfoBean(InfoCode.CurrentPosition, position));
            }
            handler.postDelayed(tick, 500);
        }

        @Override
        public void pause() {
            if (state == started) {
                advance();
                handler.removeCallbacks(tick);
                setState(paused);
            }
        }

        @Override
        public void stop() {
            handler.removeCallbacks(tick);
            setState(stopped);
        }

        @Override
        public void release() {
            handler.removeCallbacksAndMessages(null);
            state = idle;
        }

        @Override
        public void seekTo(long target, SeekMode mode) {
            position = Math.max(0, target);
            clockAt = SystemClock.uptimeMillis();
            handler.post(() -> {
                if (infoListener != null) {
                    infoListener.onInfo(new InfoBean(InfoCode.CurrentPosition, position));
                }
                if (seekCompleteListener != null) {
                    seekCompleteListener.onSeekComplete();
                }
            });
        }

        @Override
        public long getDuration() {
            return duration;
        }

        @Override
        public int getVideoRotation() {
            return rotation;
        }

        @Override
        public void setMute(boolean mute) {
            this.mute = mute;
        }

        @Override
        public boolean isMute() {
            return mute;
        }

        @Override
        public void setLoop(boolean loop) {
            this.loop = loop;
        }

        @Override
        public void setSpeed(float speed) {
        }

        @Override
        public PlayerConfig getConfig() {
            return config;
        }

        @Override
        public void setConfig(PlayerConfig config) {
            if (config != null) {
                this.config = config;
            }
        }

        @Override
        public void enableHardwareDecoder(boolean enable) {
        }
    }
}
