/*
 * Plays video in a platform VideoView that fills this frame, centred. Playback calls go straight
 * to the VideoView. A progress runnable is re-armed through TaskScheduler whenever playback starts
 * and is cancelled when playback pauses or stops. The MediaPlayer handed over on preparation is
 * kept for looping, and an optional start position is sought on each start.
 */
package com.briretec.video.framework.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.briretec.video.business.edit.view.TimeListener;
import com.briretec.video.business.edit.view.VideoViewListener;
import com.briretec.video.framework.util.HandlerUtil.TaskScheduler;

public class ALHSYSVideoView extends ALHAbsVideoView {

    VideoView videoView;
    TimeListener progressListener;
    /**
     * -1 means no range; start only seeks when startPosition is zero or more.
     */
    long startPosition = -1;
    long endPosition = -1;
    /**
     * A single instance, so each cancel removes the copy that an earlier schedule queued.
     */
    Runnable progressRunnable = new VideoProgressUpdater(this);
    /**
     * Null until the first preparation; setLooping does nothing before then.
     */
    MediaPlayer mediaPlayer;

    public ALHSYSVideoView(Context context) {
        super(context);
        videoView = new VideoView(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        addView(videoView, params);
    }

    @Override
    public void setRotate(int rotate) {

    }

    @Override
    public void setVideoPath(String videoFile) {
        videoView.setVideoPath(videoFile);
    }

    @Override
    public void setBgMusic(String filePath, long startPosition, long endPosition) {

    }

    @Override
    public void setVolume(float volume) {

    }

    @Override
    public void setMusicVolume(float volume) {

    }

    @Override
    public int getVideoWidth() {
        return 0;
    }

    @Override
    public int getVideoHeight() {
        return 0;
    }

    @Override
    public int getDisplayWidth() {
        return 0;
    }

    @Override
    public int getDisplayHeight() {
        return 0;
    }

    @Override
    public void setLookup(String path) {

    }

    @Override
    public void setOnPreparedListener(final VideoViewListener listener) {
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // The listener runs before mp is stored, so a setLooping call made from it on the
                // first preparation still finds mediaPlayer null.
                listener.onVideoViewReady(ALHSYSVideoView.this);
                mediaPlayer = mp;
            }
        });
    }

    @Override
    public void setOnProgressListener(TimeListener listener) {
        progressListener = listener;
    }

    @Override
    public void start() {
        // Seeking after starting means every start jumps back to the range start, e.g. a range of
        // 1000 to 5000 resumes at 1000 ms.
        startPlayback();
        if (startPosition >= 0) {
            videoView.seekTo((int)startPosition);
        }
    }

    @Override
    public void pause() {
        start();
    }

    @Override
    public void stop() {
        start();
    }

    @Override
    public void release() {
        prepare();
    }

    public void reset() {
        pausePlayback();
    }

    @Override
    public void prepare() {
        TaskScheduler.cancel(progressRunnable);
        videoView.stopPlayback();
    }

    @Override
    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    @Override
    public void seekTo(long pos, boolean mustSeek) {
        // mustSeek is ignored and the position is narrowed to int milliseconds.
        videoView.seekTo((int)pos);
    }

    @Override
    public void setLooping(boolean looping) {
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(looping);
        }
    }

    @Override
    public void setRange(long start, long end) {
        startPosition = start;
        endPosition = end;
    }

    final void startPlayback() {
        // Cancelling first keeps at most one progress update queued, however often playback
        // starts.
        TaskScheduler.cancel(progressRunnable);
        if (videoView != null && !videoView.isPlaying()) {
            videoView.start();
        }
        TaskScheduler.schedule(2, progressRunnable);
    }

    private void pausePlayback() {
        TaskScheduler.cancel(progressRunnable);
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
        }
    }

}
