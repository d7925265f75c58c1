/*
 * Plays short prompt sounds for face actions on a dedicated HandlerThread. scheduleAudio estimates
 * how long the last clip still needs, queues a DelayedPlayTask or ImmediatePlayTask, and returns
 * when the new clip should end. playNow runs on that thread: it loads the raw resource, starts it,
 * and records the real start time and length. lastPlayStartTime and playDuration are the state
 * both paths share, and muted short-circuits both.
 */
package com.alibaba.security.realidentity;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;

import com.alibaba.security.realidentity.service.media.audio.RPMediaPlayManager;

/**
 * 声音播放
 *
 */
public class FaceSoundPlayer {
    public static final String TAG = "MediaService";
    public Context context;
    public MediaPlayer mediaPlayer;
    public int rawResId;
    /**
     * Descriptor for the clip now loaded; it is closed by the next playNow or by
     * PlaybackCompletionListener when the clip ends.
     */
    public AssetFileDescriptor currentDescriptor;
    public HandlerThread playThread;
    public Handler playHandler;
    public long lastPlayStartTime;
    public int playDuration;
    public boolean muted = false;
    
    
    public FaceSoundPlayer(Context context) {
        this.context = context;
        // Playback runs on this started looper thread, so loading and preparing a clip do not
        // block the caller.
        this.playThread = new HandlerThread("face-sound-play-thread");
        this.playThread.start();
        this.playHandler = new Handler(playThread.getLooper());
        this.mediaPlayer = new MediaPlayer();
    }

    public void release() {
        try {
            if (this.mediaPlayer != null) {
                this.mediaPlayer.setOnCompletionListener(null);
                this.mediaPlayer.reset();
                this.mediaPlayer.release();
                this.mediaPlayer = null;
            }
        } catch (Throwable t) {
            //catch throwable
        }
    }

    public int getAudioDuration(RPMediaPlayManager.AudioType type) {
        // Estimated lengths in milliseconds, used before the real duration is known; DING and any
        // unlisted type keep the 200 default.
        int duration = 200;
        if (type == RPMediaPlayManager.AudioType.POS_PITCH_UP) {
            duration = 1620;
        } else if (type == RPMediaPlayManager.AudioType.MOUTH) {
            duration = 1350;
        } else if (type == RPMediaPlayManager.AudioType.POS_YAW) {
            duration = 1600;
        } else if (type == RPMediaPlayManager.AudioType.BLINK) {
            duration = 1400;
        } else if (type == RPMediaPlayManager.AudioType.DING) {

        }
        return duration;
    }
    
    public int scheduleAudio(RPMediaPlayManager.AudioType audioType) {
        if (muted) {
            return 0;
        }
        // Worked case: a 1400 ms clip began 500 ms ago, so the delay is 900; scheduling a MOUTH
        // clip then returns 1350 + 900 = 2250.
        long delay = getPendingDelay();
        lastPlayStartTime = System.currentTimeMillis();
        playDuration = getAudioDuration(audioType);
        if (delay > 0L) {
            playHandler.postDelayed(new DelayedPlayTask(this, audioType), delay);
        } else {
            playHandler.post(new ImmediatePlayTask(this, audioType));
        }
        return (int) (playDuration + delay);
    }
    
    public long getPendingDelay() {
        long reminder = lastPlayStartTime + playDuration - System.currentTimeMillis();
        // A remainder outside 0 to 3000 ms, such as a negative one for a clip that has already
        // ended, means play now.
        if (reminder >= 0L && reminder <= 3000L) {
            return reminder;
        }
        return 0L;
    }
    
    public int playNow(RPMediaPlayManager.AudioType audioType) {
        try {
            if (muted) {
                return 0;
            }
            playDuration = getAudioDuration(audioType);
            int raw = audioType.getRaw(context);
            rawResId = raw;
            // A type with no raw resource id plays nothing and returns 0.
            if (raw == 0) {
                return 0;
            }


            // From API 19 a fresh player is built on each call; older versions reuse the existing
            // one, so after release() they reach the null check below and return 0.
            if (Build.VERSION.SDK_INT >= 19) {
                release();
                mediaPlayer = MediaPlayer.create(context, rawResId);
            }

            if (mediaPlayer == null) {
                return 0;
            }
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
            mediaPlayer.reset();

            AssetFileDescriptor assetFileDescriptor = currentDescriptor;
            if (assetFileDescriptor != null) {
                assetFileDescriptor.close();
            }
            currentDescriptor = context.getResources().openRawResourceFd(rawResId);
            mediaPlayer.setDataSource(currentDescriptor.getFileDescriptor(),
                    currentDescriptor.getStartOffset(),
                    currentDescriptor.getLength());
            mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(this));
            mediaPlayer.prepare();
            mediaPlayer.start();
            lastPlayStartTime = System.currentTimeMillis();
            // The real length replaces the estimate, so later scheduling waits for the actual
            // clip.
            playDuration = mediaPlayer.getDuration();
            return playDuration;
        } catch (Throwable t) {
            return 0;
        }

    }
    
    public boolean isMuted() {
        return muted;
    }
    
    public void setMuted(boolean muted) {
        this.muted = muted;
        // Muting also stops the current clip. Clips already posted still run, but playNow returns
        // 0 while muted.
        if (muted) {
            stopPlaying();
        }
    }
    
    public boolean isPlaying() {
        try {
            return this.mediaPlayer != null && this.mediaPlayer.isPlaying();
        } catch (Throwable t) {
            return false;
        }
    }
    
    public void stopPlaying() {
        try {
            if (isPlaying()) {
                this.mediaPlayer.pause();
                this.mediaPlayer.stop();
            }
            if (this.mediaPlayer != null) {
                this.mediaPlayer.reset();
            }
        } catch (Throwable t) {
            //catch throwable
        }
    }
    
}
