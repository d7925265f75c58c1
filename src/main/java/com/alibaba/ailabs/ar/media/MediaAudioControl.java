/*
 * Plays an audio file path through one MediaPlayer: start resets it and prepares it
 * asynchronously, and a MediaAudioControlPreparedListener pointing back here starts playback when
 * preparation ends. The package-private flags are shared with that listener, which reads
 * mediaExit, mediaPause and enterBackground and sets readyToPlay. pause, resume and stop call into
 * the player only once readyToPlay is true. After destory the player is null and every method that
 * uses it does nothing.
 */
package com.alibaba.ailabs.ar.media;

import android.media.MediaPlayer;

import com.alibaba.ailabs.ar.utils.ArLog;
import com.android.alibaba.ip.runtime.IpChange;

public class MediaAudioControl {
    public static transient IpChange $ipChange;
    private static final String TAG = MediaAudioControl.class.getSimpleName();

    /**
     * Set by stop and cleared by start, so a preparation that finishes after stop halts the player
     * instead of playing.
     */
    boolean mediaExit;
    boolean mediaPause;
    /**
     * True only between a completed preparation and the next start or stop, because MediaPlayer
     * rejects pause, start and stop calls before it has been prepared.
     */
    boolean readyToPlay;
    /**
     * Read only when preparation completes, so setting it later neither pauses nor resumes a
     * player that is already running.
     */
    boolean enterBackground;
    private MediaPlayer mediaPlayer;

    public MediaAudioControl() {
        mediaExit = false;
        mediaPause = false;
        readyToPlay = false;
        enterBackground = false;

        mediaPlayer = new MediaPlayer();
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

    /**
     * Plays the file at path from the start, replacing what was playing. Playback begins once the
     * player is prepared, see MediaAudioControlPreparedListener.
     */
    public void start(String path) {
        if (mediaPlayer == null) {
            return;
        }
        mediaExit = false;
        // Cleared before reset so that pause, resume and stop leave the player alone while it
        // prepares again.
        readyToPlay = false;
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(path);
            MediaAudioControlPreparedListener listener = new MediaAudioControlPreparedListener();
            listener.owner = this;
            mediaPlayer.setOnPreparedListener(listener);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            ArLog.e(TAG, "start " + path + " failed: " + e.getMessage());
        }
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

    public void stop() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("stop.()V", new Object[]{this});
            return;
        }

        if (mediaPlayer != null) {
            mediaExit = true;
            if (readyToPlay) {
                readyToPlay = false;
                mediaPlayer.stop();
            }
            ArLog.d(TAG, "mediaPlayer stop");
        }
    }

    public boolean isPause() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("isPause.()Z", new Object[]{this})).booleanValue();
        }
        // Returns true whenever nothing is audibly playing, for example right after start and
        // before preparation ends.
        return mediaPlayer == null || !readyToPlay || !mediaPlayer.isPlaying();
    }

    public void setEnterBackground(boolean enterBackground) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setEnterBackground.(Z)V", new Object[]{this, Boolean.valueOf(enterBackground)});
        } else {
            this.enterBackground = enterBackground;
        }
    }

}
