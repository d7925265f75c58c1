/*
 * Plays a looping video from a URL into an OpenGL texture through a SurfaceTexture and Surface,
 * and reports loading and error events to an optional status Handler. The texture must be bound
 * with setShowObjectTexture before preparation completes, because the prepared callback attaches
 * the surface and starts playback only when textureId is non-zero. The renderer then calls
 * updateTextureImage to latch frames. setVideo or resetMediaPlayer loads a source, while pause,
 * resume and stop act on the player once readyToPlay is set. A 300 ms runnable keeps position
 * current, and when $ipChange is set each method forwards its call by signature and skips its own
 * body.
 */
package com.alibaba.ailabs.ar.media;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.view.Surface;

import com.alibaba.ailabs.ar.utils.ArLog;
import com.android.alibaba.ip.runtime.IpChange;

import java.io.IOException;

public class MediaControl implements SurfaceTexture.OnFrameAvailableListener {

    public static transient IpChange $ipChange;
    private static final String TAG = MediaControl.class.getSimpleName();

    private MediaPlayer mediaPlayer;
    private SurfaceTexture surfaceTexture;
    private String showObjectId;
    private String videoSourceUrl;

    private int position;
    private int duration;
    private int textureId;
    /**
     * Set by onFrameAvailable when the SurfaceTexture has a new frame, and cleared whenever a new
     * texture is bound.
     */
    private boolean surfaceTextureReady;
    /**
     * True from a prepared load with a bound texture until the next load or stop. It gates the
     * player calls that MediaPlayer only allows after preparation, and it keeps the position poll
     * running.
     */
    private boolean readyToPlay;
    private boolean mediaPause;
    private Surface surface;
    private OnMediaLoadedVfxListener vfxListener;
    private boolean enterBackground;
    /**
     * progressHandler runs the position poll on the constructing thread. statusHandler is supplied
     * by the caller and receives message what 4 on loading begin, 5 on loading end, and 6 with the
     * error text.
     */
    private Handler progressHandler, statusHandler;

    public MediaControl() {
        surfaceTexture = null;
        position = 0;
        duration = 0;
        textureId = 0;
        surfaceTextureReady = false;
        readyToPlay = false;
        mediaPause = false;
        enterBackground = false;

        vfxListener = null;

        mediaPlayer = new MediaPlayer();
        // Handler() binds to the current thread's Looper, so the constructor must run on a Looper
        // thread, and the poll later runs on that thread.
        progressHandler = new Handler();
    }

    public void destory() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("destory.()V", new Object[]{this});
            return;
        }
        stop();
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        ArLog.d(TAG, "destory");
    }

    public void pause() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("pause.()V", new Object[]{this});
            return;
        }
        mediaPause = true;
        if (mediaPlayer != null && readyToPlay && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            ArLog.d(TAG, "MediaPlayer pause");
        }
    }

    public void stop() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("stop.()V", new Object[]{this});
            return;
        }

        if (mediaPlayer != null) {
            // Resetting textureId to 0 lets the next setShowObjectTexture bind a texture again;
            // without it, the first texture passed would stay bound.
            videoSourceUrl = "";
            textureId = 0;
            if (readyToPlay) {
                readyToPlay = false;
                mediaPlayer.stop();
            }
            // The player is detached from the surface before the surface is released, so it stops
            // rendering into it; the SurfaceTexture itself is kept.
            if (surface != null) {
                mediaPlayer.setSurface(null);
                surface.release();
                surface = null;
            }
            // Sends loading-end even when stop interrupts a load, matching the loading-begin that
            // resetMediaPlayer sent, then removes any pending poll.
            onMediaLoadingEnd();
            progressHandler.removeCallbacks(runnable);
            ArLog.d(TAG, "MediaPlayer stop");
        }
    }

    public void resume() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("resume.()V", new Object[]{this});
            return;
        }
        mediaPause = false;
        if (mediaPlayer != null && readyToPlay && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
    }

    public int getDuration() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getDuration.()I", new Object[]{this})).intValue();
        }
        return duration;
    }

    public int getPosition() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getPosition.()I", new Object[]{this})).intValue();
        }
        return position;
    }

    public void setShowObjectTexture(String aShowObjectId, int aTextureId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setShowObjectTexture.(Ljava/lang/String;I)V", new Object[]{this, aShowObjectId, Integer.valueOf(aTextureId)});
        } else if (textureId == 0 && aTextureId != 0) {
            ArLog.d(TAG, "setShowObjectTextureTesting: " + textureId + ", " + aTextureId);

            textureId = aTextureId;
            showObjectId = aShowObjectId;
            surfaceTextureReady = false;
            surfaceTexture = new SurfaceTexture(textureId);
            surfaceTexture.setOnFrameAvailableListener(this);
            surface = new Surface(surfaceTexture);
        }
    }

    public void updateTextureImage() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("updateTextureImage.()V", new Object[]{this});
        } else if (surfaceTexture != null) {
            surfaceTexture.updateTexImage();
        }
    }

    public void resetMediaPlayer(String url, boolean inPrepared, int volume) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("resetMediaPlayer.(Ljava/lang/String;ZI)V", new Object[]{this, url, Boolean.valueOf(inPrepared), Integer.valueOf(volume)});
            return;
        }

        // Recreates the player after destory has released it, so this object can load again.
        if (mediaPlayer == null) {
            readyToPlay = false;
            mediaPlayer = new MediaPlayer();
        }

        mediaPause = false;
        readyToPlay = false;
        videoSourceUrl = url;
        // reset returns the player to idle, so a new data source can be set whatever state the
        // previous load left it in.
        mediaPlayer.reset();
        onMediaLoadingBegin();

        try {
            mediaPlayer.setDataSource(url);
        } catch (IOException e) {
            e.printStackTrace();
            // On this path no listener is set and no preparation starts, so only the loading-begin
            // message has been sent for this load.
            return;
        }
        mediaPlayer.setLooping(true);
        // Only a volume of 0 mutes; any other value leaves setVolume uncalled.
        if (volume == 0) {
            mediaPlayer.setVolume(0, 0);
        }

        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public static transient IpChange $ipChange;

            @Override
            public void onPrepared(MediaPlayer mp) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onPrepared.(Landroid/media/MediaPlayer;)V", new Object[]{this, mp});
                    return;
                }

                // Without a bound texture, the prepared player is neither started nor marked
                // ready, so pause, resume and stop leave it alone until a new load.
                if (mp != null && textureId != 0) {
                    mp.setSurface(surface);
                    mp.start();
                    // A pause or background request made during loading is honoured here by
                    // pausing right after start.
                    if (mediaPause || enterBackground) {
                        mp.pause();
                    }

                    // Starts the position poll; duration is read once here, in milliseconds, and
                    // stays 0 until a load is prepared.
                    progressHandler.post(runnable);
                    duration = mp.getDuration();
                    onMediaLoadingEnd();

                    if (vfxListener != null) {
                        OnMediaLoadedVfxListener listener = vfxListener;
                        String objectId = showObjectId;
                    }
                    if (textureId == 0) {
                        mp.stop();
                    }
                    readyToPlay = true;
                }
            }
        });

        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            public static transient IpChange $ipChange;

            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    return ((Boolean) ipChange.ipc$dispatch("onError.(Landroid/media/MediaPlayer;II)Z", new Object[]{this, mp, Integer.valueOf(what), Integer.valueOf(extra)})).booleanValue();
                }

                String errorInfo = "";
                // Matches on the extra code only; any other value sends no error message.
                switch (extra) {
                    case -1004:
                        // 文件或网络读写错误
                        errorInfo = "视频加载失败";
                        break;
                    case -110:
                        // 一些操作需要太长时间来完成,通常超过3 - 5秒。
                        errorInfo = "视频响应超时";
                        break;
                    case 100:
                        // 媒体服务器死掉了
                        errorInfo = "视频加载失败";
                        break;
                    default:
                        break;
                }
                if (!errorInfo.equalsIgnoreCase("")) {
                    onMediaStateError(errorInfo);
                }
                // Returning true marks the error as handled, so MediaPlayer does not go on to call
                // an OnCompletionListener.
                return true;
            }
        });
        mediaPlayer.prepareAsync();
    }

    public MediaPlayer getMediaPlayer() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (MediaPlayer) ipChange.ipc$dispatch("getMediaPlayer.()Landroid/media/MediaPlayer;", new Object[]{this});
        }

        return mediaPlayer;
    }

    public void setVideo(String sourceUrl, int volume) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setVideo.(Ljava/lang/String;I)V", new Object[]{this, sourceUrl, Integer.valueOf(volume)});
            return;
        }

        resetMediaPlayer(sourceUrl, false, volume);
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onFrameAvailable.(Landroid/graphics/SurfaceTexture;)V", new Object[]{this, surfaceTexture});
        } else {
            // Only records that a frame is waiting; the frame is latched when updateTextureImage
            // runs.
            surfaceTextureReady = true;
        }
    }

    public void onMediaLoadingBegin() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onMediaLoadingBegin.()V", new Object[]{this});
            return;
        }

        if (statusHandler != null) {
            Message message = Message.obtain(statusHandler, 4, "哦哦哦");
            statusHandler.sendMessage(message);
        }
    }

    public void onMediaLoadingEnd() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onMediaLoadingEnd.()V", new Object[]{this});
            return;
        }

        if (statusHandler != null) {
            Message message = Message.obtain(statusHandler, 5);
            statusHandler.sendMessage(message);
        }
    }

    public void onMediaStateError(String errorInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onMediaStateError.(Ljava/lang/String;)V", new Object[]{this, errorInfo});
            return;
        }

        if (statusHandler != null) {
            Message message = Message.obtain(statusHandler, 6, errorInfo);
            statusHandler.sendMessage(message);
        }
    }

    public boolean isPause() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("isPause.()Z", new Object[]{this})).booleanValue();
        }
        // Returns true before preparation completes, or when no texture was bound at preparation,
        // since readyToPlay stays false in both cases.
        return mediaPlayer == null || !readyToPlay || !mediaPlayer.isPlaying();
    }

    public void initStatusHandler(Handler handler) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("initStatusHandler.(Landroid/os/Handler;)V", new Object[]{this, handler});
        } else if (statusHandler == null) {
            statusHandler = handler;
        }
    }

    public void setEnterBackground(boolean enterBackground) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setEnterBackground.(Z)V", new Object[]{this, Boolean.valueOf(enterBackground)});
        } else {
            this.enterBackground = enterBackground;
        }
    }

    // Polls the playback position every 300 ms while the player is ready
    private Runnable runnable = new Runnable() {
        public static transient IpChange $ipChange;

        @Override
        public void run() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("run.()V", new Object[]{this});
                return;
            }

            // The chain ends at the first run after a new load clears readyToPlay or destory
            // clears the player; stop removes the pending run directly, and the next prepared load
            // posts it again.
            if (mediaPlayer == null || !readyToPlay) {
                return;
            }
            try {
                // If reading the position fails, the error is logged and the poll keeps going with
                // the last stored value.
                position = mediaPlayer.getCurrentPosition();
            } catch (Exception e) {
                e.printStackTrace();
            }
            progressHandler.postDelayed(runnable, 300);
        }
    };

    public interface OnMediaLoadedVfxListener {
    }

}
