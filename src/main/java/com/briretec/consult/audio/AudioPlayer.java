/*
 * Plays one local audio file at a time for a single bound listener. bindListener stores the path,
 * display duration and callbacks, and playOrPause then creates, pauses or resumes a MediaPlayer.
 * Preparation is asynchronous; once it is prepared, start() begins playback and a Handler reposts
 * progressRunnable every 200 ms to report progress scaled to the display duration. Completion and
 * errors both notify the listener and go through release(), which drops the player and every
 * pending post, so the next playOrPause prepares afresh.
 */
package com.briretec.consult.audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;

import com.taobao.diandian.util.AHLog;

public class AudioPlayer {
    /** message tag */
    public static final String TAG = "AudioMessagePlayer";

    /** 单例实例 */
    private static AudioPlayer instance;
    /** 播放器 */
    private MediaPlayer mediaPlayer;
    /** 播放路径 */
    private String playPath;
    /** listener */
    private AudioPlayerListener audioPlayerListener;
    /** context */
    private Context context;
    /** 展示语音的时长 */
    private int showDuration;

    /** 获取单例实例 */
    public static AudioPlayer getInstance() {
        if (instance == null) {
            synchronized (AudioPlayer.class) {
                if (instance == null) {
                    instance = new AudioPlayer();
                }
            }
        }
        return instance;
    }

    /** private construct */
    private AudioPlayer() {
    }

    /** AudioPlayerListener */
    public interface AudioPlayerListener {
        void onStart();

        void onPause();

        void onResume();

        void onComplete();

        void onError();

        void onProgress(int progress);
    }

    /**
     * 绑定播放回调
     *
     * @param context 上下文
     * @param playPath 播放路径
     * @param showDuration 展示时长
     * @param audioPlayerListener 监听器
     */
    public void bindListener(Context context, String playPath, int showDuration, AudioPlayerListener audioPlayerListener) {
        // Binding while a player exists completes the old item first, so its listener gets
        // onComplete before being replaced.
        if (mediaPlayer != null) {
            complete();
        }
        this.context = context;
        this.audioPlayerListener = audioPlayerListener;
        this.playPath = playPath;
        this.showDuration = showDuration;
    }

    /** 重置音频设置 */
    public void resetAudioSetting() {
        try {
            // Uses the context stored by bindListener; after unbind it is null, and the resulting
            // exception is caught and only logged.
            AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            am.setSpeakerphoneOn(true);
            am.setMode(AudioManager.MODE_NORMAL);
            am.setStreamVolume(AudioManager.STREAM_MUSIC, am.getStreamVolume(AudioManager.STREAM_MUSIC), 0);
        } catch (Exception e) {
            AHLog.Loge(TAG, "resetAudioSetting failed");
        }
    }

    /** 播放或者暂停 */
    public void playOrPause() {
        // A null player means nothing has started since the last release, so a fresh preparation
        // begins; otherwise the call toggles pause and resume.
        if (mediaPlayer == null) {
            startPlay();
        } else if (isPlaying()) {
            pause();
        } else {
            resume();
        }
    }

    /** 开始播放 */
    private void startPlay() {
        AHLog.Logd(TAG, "start:" + playPath);
        mediaPlayer = new MediaPlayer();
        try {
            AHLog.Logd(TAG, "mediaPlayer.setDataSource:" + playPath);
            mediaPlayer.setDataSource(playPath);
        } catch (Exception e) {
            AHLog.Loge(TAG, "mediaPlayer.setDataSource Error:" + e.getMessage());
            // On failure the listener gets onError and the new player is released before
            // returning.
            error();
            return;
        }
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                complete();
            }
        });

        try {
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // Playback starts only from this callback, after prepareAsync completes.
                    start();
                }
            });

            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                    AHLog.Loge(TAG, "mediaPlayer.onError:" + "what=" + what + ", extra=" + extra);
                    // error() notifies the listener and releases the player.
                    error();
                    return false;
                }
            });

            mediaPlayer.prepareAsync();

        } catch (IllegalStateException ise) {
            AHLog.Loge(TAG, "mediaPlayer.onPrepare Error:" + ise.getMessage());
            error();
        }
    }

    /**
     * 是否在播放
     *
     * @return true 表示播放
     */
    public boolean isPlaying() {
        return (mediaPlayer != null && mediaPlayer.isPlaying());
    }

    /** 开始 */
    private void start() {
        // Audio routing is reset only when a listener is bound. Progress 0 is reported at once,
        // and the first tick follows 200 ms later.
        AHLog.Logd(TAG, "mediaPlayer.onPrepared:" + playPath);
        if (audioPlayerListener != null) {
            resetAudioSetting();
            audioPlayerListener.onStart();
        }
        mediaPlayer.start();

        if (audioPlayerListener != null) {
            audioPlayerListener.onProgress(0);
        }

        playerHandler.postDelayed(progressRunnable, 200);
    }

    /**
     * Created with no Looper argument, so it posts to the thread that first constructs the
     * singleton.
     */
    private Handler playerHandler = new Handler();
    /**
     * Reschedules itself only while playing, so pausing or ending stops the loop. With
     * showDuration 30 and position 15000 of 30000, it reports 30 * 0.5 = 15.
     */
    private Runnable progressRunnable = new Runnable() {

        @Override
        public void run() {
            if (isPlaying()) {
                if (audioPlayerListener != null) {
                    int currentPosition = mediaPlayer.getCurrentPosition();
                    int totalPosition = mediaPlayer.getDuration();
                    audioPlayerListener.onProgress((int) (showDuration * ((double)currentPosition / totalPosition)));
                }
                playerHandler.postDelayed(progressRunnable, 200l);
            }
        }
    };

    /** 暂停 */
    private void pause() {
        // The listener is notified even without a player; removing the posts stops ticks while
        // paused.
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }

        if (audioPlayerListener != null) {
            audioPlayerListener.onPause();
        }
        playerHandler.removeCallbacks(progressRunnable);
    }

    /** 停止 */
    public void stop() {
        // Unlike release, the MediaPlayer object is kept and no listener callback is sent.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
        playerHandler.removeCallbacks(progressRunnable);
    }

    /** 继续播放 */
    private void resume() {
        if (mediaPlayer != null) {
            resetAudioSetting();
            mediaPlayer.start();
        }

        if (audioPlayerListener != null) {
            audioPlayerListener.onResume();
        }
        // Restarts the progress ticks 200 ms after resuming.
        playerHandler.postDelayed(progressRunnable, 200);
    }

    /** 回调完成 */
    private void complete() {
        if (audioPlayerListener != null) {
            audioPlayerListener.onComplete();
        }
        release();
    }

    /** 释放 */
    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Passing null removes every pending post on this handler, not only the progress ticks.
        playerHandler.removeCallbacksAndMessages(null);
    }

    /** 解除绑定 */
    public void unbind() {
        // After this, callbacks reach no listener until the next bindListener.
        release();
        audioPlayerListener = null;
        context = null;
    }

    /** 回调错误 */
    public void error() {
        if (audioPlayerListener != null) {
            audioPlayerListener.onError();
        }
        release();
    }

}
