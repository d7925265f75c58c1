/*
 * Plays one audio file through a single MediaPlayer and can loop within a millisecond window set
 * by setRange. load builds a new player and prepares it asynchronously; PreparedListener then
 * marks it prepared and starts it unless pause came first. start posts ProgressUpdater through
 * HandlerUtil, which reports progress and seeks back to the window start once the end is passed;
 * on completion, CompletionListener posts SeekStartTask to restart. The helper classes read and
 * write the package-private fields here directly, so those fields are shared state.
 */
package com.briretec.video.framework.component.material.audio;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;

import com.briretec.video.framework.util.StringUtils2;
import com.briretec.video.framework.util.HandlerUtil;

import java.io.IOException;

/**
 * MediaPlayer wrapper
 */
public class AudioPlayer {

    int                   position;
    /**
     * End of the loop window, not the track length; while it is not above position, as after load
     * sets both to 0, no window seeking happens.
     */
    int                   duration;

    MediaPlayer player;
    private String        sourcePath;
    PlayerCallback        callback;
    boolean               prepared;
    /**
     * Records a pause request so that a later onPrepared does not start playback.
     */
    boolean               paused;

    Runnable              resumeRunnable   = new SeekStartTask(this);
    Runnable              progressRunnable = new ProgressUpdater(this);

    public void setCallback(PlayerCallback callback) {
        this.callback = callback;
    }

    public void load(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // For the same source, the existing player is restarted directly, with no onStart call and
        // no new progress loop.
        if (StringUtils2.sameContent(path, sourcePath)) {
            if (player != null) {
                player.start();
            }
            return;
        }

        // stop progress timer
        stopProgress();
        // remove seek start task
        cancelResume();
        // Clears the window, so a new source plays through until setRange is called again.
        duration = 0;
        position = 0;

        try {
            if (player != null) {
                stop();
            }
            player = new MediaPlayer();
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            paused = false;

            if (!TextUtils.isEmpty(path)) {
                player.setDataSource(path);
                player.prepareAsync();

                player.setOnPreparedListener(new PreparedListener(this));
                player.setOnCompletionListener(new CompletionListener(this));
                player.setOnInfoListener(new InfoListener(this));
            }

            sourcePath = path;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void start() {
        if (player != null && prepared && !player.isPlaying()) {
            player.start();
            if (callback != null) {
                callback.onStart();
            }
            stopProgress();
            startProgress();
            seekIfReady(player.getCurrentPosition());
        }
        // Cleared even when nothing started, so a preparation still in progress will auto-start.
        paused = false;
    }

    public void pause() {
        if (player != null && player.isPlaying()) {
            player.pause();
            if (callback != null) {
                callback.onPause();
            }
            stopProgress();
            // Drops a pending SeekStartTask so a completion just before the pause cannot restart
            // playback.
            cancelResume();
        }
        paused = true;
    }

    public void stop() {
        if (player != null) {
            player.stop();
            player.release();
            if (callback != null) {
                callback.onStop();
            }
            stopProgress();
            cancelResume();

            player = null;
            sourcePath = null;
        }
        prepared = false;
    }

    public boolean isPlaying() {
        return player == null ? false : player.isPlaying();
    }

    public boolean isPrepared() {
        return player == null ? false : prepared;
    }

    public String getSourcePath() {
        return sourcePath;
    }

    public long getDuration() {
        return player == null || !prepared ? 0 : player.getDuration();
    }

    /**
     * Seeks to the window start once pos reaches the window end; for setRange(2000, 5000), a
     * progress tick at 5020 seeks back to 2000.
     */
    void seekIfReady(int pos) {
        if (position >= duration) {
            return;
        }

        if (player != null && pos >= duration) {
            player.seekTo(position);
        }
    }

    private void seekToCurrent() {
        if (position >= duration) {
            return;
        }

        if (player != null) {
            player.seekTo(position);
        }
    }

    /**
     * Unchanged values return early; otherwise the longs are cast to int and playback jumps to the
     * new start at once.
     */
    public void setRange(long start, long end) {
        if (position == start && duration == end) {
            return;
        }

        position = (int) start;
        duration = (int) end;

        seekToCurrent();
    }

    private void startProgress() {
        HandlerUtil.cancel(progressRunnable);
        HandlerUtil.post(2, progressRunnable);
    }

    private void stopProgress() {
        HandlerUtil.cancel(progressRunnable);
    }

    private void cancelResume() {
        HandlerUtil.cancel(resumeRunnable);
    }

}
