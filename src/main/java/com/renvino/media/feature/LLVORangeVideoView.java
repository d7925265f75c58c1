/*
 * Plays one video file inside a black FrameLayout through a single LLVOVideoView, cut to an
 * optional time range, with an optional looping background-music player kept roughly in step with
 * it. setVideoPath reads the file's duration with MediaMetadataRetriever and builds a composition
 * with one video and one audio segment. Music settings from setBgMusic and setMusicVolume are only
 * stored; the music player is built from them in prepareMusicPlayer, which runs when the video
 * reports prepared (once setOnPreparedListener was called) and on restart. start, pause, seekTo
 * and video loops are forwarded to both players, and progress is reported relative to the range
 * start.
 */
package com.renvino.media.feature;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.renvino.media.LLVOInstructionSettingConst;
import com.renvino.media.edit.LLVOComposition;
import com.renvino.media.edit.LLVOMediaPlayer;
import com.renvino.media.edit.LLVOVideoView;

import java.io.File;

public class LLVORangeVideoView extends FrameLayout {

    private LLVOVideoView mVideoView;

    private boolean mRunInMediaService;

    private LLVOComposition mComposition;

    /**
     * Range start in ms; -1 means no range, and onProgress subtracts it only when it is above 0.
     */
    long mRangeStartMs = -1;

    /**
     * Range end in ms; with both ends unset getRangeDuration gives -1 - -1 = 0.
     */
    private long mRangeEndMs = -1;

    /**
     * Music range bounds are either both -1 (whole file) or a pair with end greater than start, as
     * setBgMusic enforces.
     */
    private long mMusicRangeStartMs = -1;

    private long mMusicRangeEndMs = -1;

    /**
     * While true, progress callbacks are dropped so a drag seek is not overwritten by playback
     * positions.
     */
    protected boolean mTouchSeeking;

    /**
     * -1 until setVideoPath runs; setLookup does nothing while it is negative.
     */
    private int mVideoTrackId = -1;

    /**
     * Null when no music path is set or after release, so every music call is guarded by a null
     * check.
     */
    LLVOMediaPlayer mMusicMediaPlayer;

    private LLVOComposition mMusicComposition;

    private String mMusicPath;

    private float mVideoVolume = 1.0f;

    /**
     * Kept so a music player rebuilt in prepareMusicPlayer starts at the last requested volume.
     */
    private float mMusicVolume = 1.0f;

    /**
     * Id returned by addTrackSetting for the lookup filter; -1 means no filter is applied.
     */
    private int mFilterSettingId = -1;

    /**
     * Reads the values once in the constructor and releases the retriever; every field stays 0
     * when the path is empty or the file is missing.
     */
    private static class MediaMetadata {
        private int width;
        private int height;
        private int duration;
        private int frameCount;
        private int bitrate;
        private int degree;
        private MediaMetadataRetriever mMetadataRetriever;

        public MediaMetadata(String path) {
            // An empty path or a missing file leaves duration at 0, so callers build segments of
            // length 0.
            if (TextUtils.isEmpty(path)) {
                return;
            }
            File file = new File(path);
            if (!file.exists()) {
                return;
            }
            // 检查格式是否可解析
            mMetadataRetriever = new MediaMetadataRetriever();
            // Exceptions from setDataSource are not caught here and reach the caller.
            mMetadataRetriever.setDataSource(file.getAbsolutePath());
            String width = mMetadataRetriever
                    .extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            if (!TextUtils.isEmpty(width)) {
                this.width = Integer.valueOf(width);
            }
            String height = mMetadataRetriever
                    .extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            if (!TextUtils.isEmpty(height)) {
                this.height = Integer.valueOf(height);
            }
            String duration = mMetadataRetriever
                    .extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (!TextUtils.isEmpty(duration)) {
                this.duration = Integer.valueOf(duration);
            }

            String bitrate = mMetadataRetriever
                    .extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
            if (!TextUtils.isEmpty(bitrate)) {
                // A non-numeric bitrate leaves the value at 0 instead of failing the whole read.
                try {
                    this.bitrate = Integer.valueOf(bitrate);
                } catch (NumberFormatException e) {
                }
            }
            String degreeStr = mMetadataRetriever
                    .extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            if (!TextUtils.isEmpty(degreeStr)) {
                this.degree = Integer.valueOf(degreeStr);
            }
            // release declares IOException; it is ignored because the values have already been
            // read.
            try {
                mMetadataRetriever.release();
            } catch (java.io.IOException ignored) {
            }
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public int getDuration() {
            return duration;
        }

        public int getBitrate() {
            return bitrate;
        }

        public int getDegree() {
            return degree;
        }

        public int getFrameCount() {
            return frameCount;
        }
    }

    /**
     * Defaults to running in the media service.
     */
    public LLVORangeVideoView(Context context) {
        this(context, true);
    }

    /**
     * The flag is passed to the video view and also chooses the composition constructor in
     * setVideoPath.
     */
    public LLVORangeVideoView(Context context, boolean runInMediaService) {
        super(context);
        mRunInMediaService = runInMediaService;
        mVideoView = new LLVOVideoView(context, mRunInMediaService);
        addView(mVideoView, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        initListeners();
        setBackgroundColor(Color.BLACK);
    }

    private void initListeners() {
        mVideoView.setOnLoopListener(new LLOVOLoopListener());
    }

    private class LLOVOLoopListener implements LLVOMediaPlayer.IOnLoopListener {

        @Override
        public void onLoop(LLVOMediaPlayer mp) {
            // Each time the video loops, the music is rewound to its start so both tracks begin
            // together again.
            if (mMusicMediaPlayer != null) {
                mMusicMediaPlayer.seekTo(0);
                mMusicMediaPlayer.start();
            }
        }
    }

    /**
     * The duration in ms is multiplied by 1000 for each segment's end, so a 5,000 ms file gives
     * 5,000,000.
     */
    public void setVideoPath(String path) {
        MediaMetadata metadata = new MediaMetadata(path);
        long duration = metadata.getDuration();
        if (mRunInMediaService) {
            mComposition = new LLVOComposition();
        } else {
            mComposition = new LLVOComposition(true);
        }
        int videoTrackID = mComposition.addTrack(LLVOComposition.LVMediaVideo);
        int audioTrackID = mComposition.addTrack(LLVOComposition.LVMediaAudio);
        mComposition.addSegment(LLVOComposition.LVMediaVideo, videoTrackID, path, 0,
                duration * 1000, 0);
        mComposition.addSegment(LLVOComposition.LVMediaAudio, audioTrackID, path, 0,
                duration * 1000, 0);
        // Both segments must be added before submitting, and the composition submitted before it
        // is handed to the view.
        mComposition.submitSegmentModify();
        mVideoView.setComposition(mComposition);
        // Stored so setLookup can attach filter settings to this track.
        mVideoTrackId = videoTrackID;
    }

    public void setOption(String key, String value) {
        mVideoView.setOption(key, value);
    }

    public void setOnPreparedListener(
            final IVideoViewOnPreparedListener listener) {
        mVideoView.setOnPreparedListener(new LLVOMediaPlayer.IOnPreparedListener() {

            @Override
            public void onPrepared(LLVOMediaPlayer mediaPlayer) {
                // The music player is rebuilt before the listener runs, so a start called from the
                // listener also starts the music.
                prepareMusicPlayer();
                if (listener != null) {
                    listener.onPrepared(LLVORangeVideoView.this);
                }
            }
        });
    }

    public void setOnProgressListener(final IVideoViewOnProgressListener listener) {
        mVideoView.setOnProgressListener(new LLVOMediaPlayer.IOnProgressListener() {

            @Override
            public void onProgress(LLVOMediaPlayer mediaPlayer, long currentPosition) {
                if (mTouchSeeking) {
                    return;
                }
                long progress = currentPosition;
                // With range start 2000, position 3500 reports 1500, and position 1800 is clamped
                // to 0.
                if (mRangeStartMs > 0) {
                    progress = Math.max(progress - mRangeStartMs, 0);
                }
                if (listener != null) {
                    listener.onProgress(progress);
                }
            }
        });
    }

    public void setOnCompletionListener(final IOnCompletionListener listener) {
        mVideoView.setOnCompletionListener(new LLVOMediaPlayer.IOnCompletionListener() {

            @Override
            public void onCompletion(LLVOMediaPlayer mediaPlayer) {
                if (listener != null) {
                    listener.onCompletion(LLVORangeVideoView.this);
                }
            }
        });
    }

    public interface IVideoViewOnPreparedListener {

        void onPrepared(LLVORangeVideoView player);
    }

    public interface IVideoViewOnProgressListener {

        void onProgress(long currentTime);
    }

    public interface IOnCompletionListener {

        void onCompletion(LLVORangeVideoView player);
    }

    /**
     * Tears down any existing music player and composition first, then builds a new one only if a
     * music path is set.
     */
    final void prepareMusicPlayer() {
        if (mMusicMediaPlayer != null) {
            mMusicMediaPlayer.stop();
            mMusicMediaPlayer.release();
            if (mMusicComposition != null) {
                mMusicComposition.release();
            }
            mMusicMediaPlayer = null;
        }
        if (!TextUtils.isEmpty(mMusicPath)) {
            mMusicMediaPlayer = new LLVOMediaPlayer();
            mMusicMediaPlayer.setOption("play_audio_only", "1");
            mMusicMediaPlayer.setOption("stat", "0");
            // Looping lets the music repeat on its own when it is shorter than the video.
            mMusicMediaPlayer.setLooping(true);
            // Passes -1, -1 when no music range was set.
            mMusicMediaPlayer.setRange(mMusicRangeStartMs, mMusicRangeEndMs);
            mMusicMediaPlayer.setVolume(mMusicVolume, mMusicVolume);
            MediaMetadata metadata = new MediaMetadata(mMusicPath);
            long duration = metadata.getDuration();
            mMusicComposition = new LLVOComposition();
            int audioTrackID = mMusicComposition.addTrack(LLVOComposition.LVMediaAudio);
            // Same ms-to-segment scaling as setVideoPath: 3,000 ms gives 3,000,000.
            mMusicComposition.addSegment(LLVOComposition.LVMediaAudio, audioTrackID,
                    mMusicPath, 0, duration * 1000, 0);
            mMusicComposition.submitSegmentModify();
            mMusicMediaPlayer.setDataSource(mMusicComposition);
            mMusicMediaPlayer.prepare();
        }

    }

    /**
     * Music starts only if prepareMusicPlayer has already created a player.
     */
    public void start() {
        mVideoView.start();
        if (mMusicMediaPlayer != null) {
            mMusicMediaPlayer.start();
        }
    }

    public void restart() {
        mVideoView.seekTo(0, true);
        mVideoView.start();
        // The music player is rebuilt rather than rewound, so it picks up any music path, range or
        // volume changed since the last prepare.
        prepareMusicPlayer();
        if (mMusicMediaPlayer != null) {
            mMusicMediaPlayer.seekTo(0, true);
            mMusicMediaPlayer.start();
        }
    }

    public void resume() {
        start();
    }

    public void pause() {
        mVideoView.pause();
        if (mMusicMediaPlayer != null) {
            mMusicMediaPlayer.pause();
        }
    }

    /**
     * After this the music player is null, so later start, pause and seekTo calls affect only the
     * video.
     */
    public void stop() {
        releaseVideoView();
        releaseMusicPlayer();
    }

    private void releaseVideoView() {
        mVideoView.stopPlayback();
        if (mComposition != null) {
            mComposition.release();
        }
    }

    private void releaseMusicPlayer() {
        if (mMusicMediaPlayer != null) {
            mMusicMediaPlayer.stop();
            mMusicMediaPlayer.release();
            if (mMusicComposition != null) {
                mMusicComposition.release();
            }
            mMusicMediaPlayer = null;
        }
    }

    public boolean isPlaying() {
        return mVideoView.isPlaying();
    }

    public void seekTo(long currentPosition, boolean isSmooth) {
        mVideoView.seekTo(currentPosition, isSmooth);
        if (mMusicMediaPlayer != null) {
            // With a music range of 1000 to 4000 the length is 3000, so a seek to 7500 moves the
            // music to 7500 % 3000 = 1500.
            long duration = mMusicRangeEndMs - mMusicRangeStartMs;
            if (duration <= 0) {
                // Without a valid range, the player's own duration is used; if that is also not
                // positive, the music goes back to 0.
                duration = mMusicMediaPlayer.getDuration();
            }
            if (duration > 0) {
                mMusicMediaPlayer.seekTo(currentPosition % duration, true);
            } else {
                mMusicMediaPlayer.seekTo(0, true);
            }
        }
    }

    public void setLooping(boolean isLooping) {
        mVideoView.setLooping(isLooping);
    }

    /**
     * Stored for progress offsets and getRangeDuration as well as passed to the view.
     */
    public void setRange(long startMs, long endMs) {
        mRangeStartMs = startMs;
        mRangeEndMs = endMs;
        mVideoView.setRange(startMs, endMs);
    }

    public long getRangeDuration() {
        return mRangeEndMs - mRangeStartMs;
    }

    public void setRotate(int degree) {
        // The view receives the angle as a string option.
        mVideoView.setOption("rotate", String.valueOf(degree));
    }

    /**
     * Needs setVideoPath first; an empty lookup removes the current filter, an existing filter is
     * changed in place, and otherwise a new one is added and its id kept.
     */
    public void setLookup(String lookup) {
        if (mVideoTrackId < 0) {
            return;
        }
        if (mComposition == null) {
            return;
        }
        if (TextUtils.isEmpty(lookup)) {
            if (mFilterSettingId >= 0) {
                mComposition.removeTrackSetting(LLVOComposition.LVMediaVideo, mVideoTrackId, LLVOInstructionSettingConst.LVTSettingVideoLookupType, mFilterSettingId);
            }
            // Reset even when nothing was removed, so the next non-empty lookup adds a new
            // setting.
            mFilterSettingId = -1;
        } else if (mFilterSettingId >= 0) {
            mComposition.modifyTrackSetting(LLVOComposition.LVMediaVideo, mVideoTrackId, LLVOInstructionSettingConst.LVTSettingVideoLookupType, mFilterSettingId, "lookup=" + lookup, -1L, -1L);
        } else {
            mFilterSettingId = mComposition.addTrackSetting(LLVOComposition.LVMediaVideo, mVideoTrackId, LLVOInstructionSettingConst.LVTSettingVideoLookupType, "lookup=" + lookup, -1L, -1L);
        }
    }

    public void setTouchSeeking(boolean touching) {
        mTouchSeeking = touching;
    }

    /**
     * Only stores the values; they take effect at the next prepared callback or restart. For
     * example, (5000, 5000) is stored as -1, -1, meaning the whole file.
     */
    public void setBgMusic(String path, long startMs, long endMs) {
        mMusicPath = path;
        if (endMs <= startMs) {
            mMusicRangeStartMs = -1;
            mMusicRangeEndMs = -1;
        } else {
            mMusicRangeStartMs = startMs;
            mMusicRangeEndMs = endMs;
        }
    }

    public void setVolume(float volume) {
        mVideoVolume = volume;
        mVideoView.setVolume(volume, volume);
    }

    /**
     * Applied at once if a player exists and kept for players built later.
     */
    public void setMusicVolume(float volume) {
        mMusicVolume = volume;
        if (mMusicMediaPlayer != null) {
            mMusicMediaPlayer.setVolume(volume, volume);
        }
    }

    public int getVideoWidth() {
        return mVideoView.getVideoWidth();
    }

    public int getVideoHeight() {
        return mVideoView.getVideoHeight();
    }

    public int getDisplayWidth() {
        return mVideoView.getVideoDisplayWidth();
    }

    public int getDisplayHeight() {
        return mVideoView.getVideoDisplayHeight();
    }

    // Intentionally does nothing.
    public void setFalconFilterPath(String filterName) {
    }
}
