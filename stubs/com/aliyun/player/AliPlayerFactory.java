// Stand-in for the video player SDK's factory (a device/engine). The player it makes decodes
// nothing: it walks through the states a real player reports (prepared, rendering started,
// playing, paused, seek complete, completed) on the main thread, so the code above it runs.
package com.aliyun.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;

public class AliPlayerFactory {

    public static AliPlayer createAliPlayer(Context context) {
        return new StandInPlayer();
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

        /**
         * The surface is ignored here, so no video is ever drawn, whereas the SDK player renders
         * its frames onto the surface it is given.
         */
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
            setState(initalized);
        }

        @Override
        public void prepare() {
            if (source == null) {
                return;
            }
            handler.post(() -> {
                if (state == initalized) {
                    setState(prepared);
                    if (sizeChangedListener != null) {
                        // The reported size is always 0 by 0, whereas the SDK reports the real
                        // width and height of the video.
                        sizeChangedListener.onVideoSizeChanged(0, 0);
                    }
                    if (preparedListener != null) {
                        preparedListener.onPrepared();
                    }
                }
            });
        }

        @Override
        public void start() {
            if (state == idle || state == stopped) {
                return;
            }
            handler.post(() -> {
                if (state == prepared || state == paused || state == completion || state == initalized) {
                    setState(started);
                    if (!rendered && renderingStartListener != null) {
                        rendered = true;
                        renderingStartListener.onRenderingStart();
                    }
                }
            });
        }

        @Override
        public void pause() {
            if (state == started) {
                setState(paused);
            }
        }

        @Override
        public void stop() {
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
            // The duration is fixed at 0 here, unlike the SDK, which gives the length of the media
            // in milliseconds once it is prepared.
            return 0;
        }

        @Override
        public int getVideoRotation() {
            // The rotation is fixed at 0, whereas the SDK reports the rotation read from the video
            // stream.
            return 0;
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
            // The loop flag is stored but never read, and completion is never reported, whereas
            // the SDK player restarts or finishes at the end of the media.
            this.loop = loop;
        }

        /**
         * The speed is ignored here, whereas the SDK changes the playback rate.
         */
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
