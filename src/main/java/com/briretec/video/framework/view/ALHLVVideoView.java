/*
 * Wraps an LLVOVideoView in a black, full-size frame and plays media through an LLVOComposition
 * built from one path. Background music uses a separate looping, audio-only LLVOMediaPlayer.
 * setVideoPath has to run first, because setLookup and setBgMusic return early while there is no
 * composition or no video track index. Only prepareBgMusicPlayer creates the music player, and
 * pause() is what calls it. start, seekTo and setMusicVolume act on the music player only when it
 * exists. Range, volume and index fields hold the latest settings so that a rebuilt music player
 * picks them up.
 */
package com.briretec.video.framework.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.briretec.video.business.edit.view.TimeListener;
import com.briretec.video.business.edit.view.VideoViewListener;
import com.briretec.video.framework.model.data.MediaMetadata;
import com.briretec.video.framework.util.StringUtils2;
import com.renvino.media.LLVOInstructionSettingConst;
import com.renvino.media.edit.LLVOComposition;
import com.renvino.media.edit.LLVOMediaPlayer;
import com.renvino.media.edit.LLVOVideoView;

public class ALHLVVideoView extends ALHAbsVideoView {

    private LLVOVideoView videoView;

    /**
     * Audio-only player for bgMusicPath; null until prepareBgMusicPlayer builds it, and set back
     * to null each time it is released.
     */
    LLVOMediaPlayer  bgMusicPlayer;
    private LLVOComposition composition;
    private LLVOComposition bgMusicComposition;
    private String bgMusicPath;

    /**
     * -1 marks an unset range; setBgMusic stores -1 for both music bounds when start is not before
     * end, and seekTo then falls back to the player's own duration.
     */
    long rangeStart = -1;
    private long rangeEnd = -1;
    private long bgMusicRangeStart = -1;
    private long bgMusicRangeEnd = -1;
    private float videoVolume = 1.0f;
    private float musicVolume = 1.0f;
    /**
     * Index of the video track in composition; while it stays -1, before setVideoPath runs,
     * setLookup does nothing.
     */
    private int videoTrackIndex = -1;
    /**
     * Index returned by addTrackSetting, kept so later calls modify or remove that same lookup
     * setting; -1 means no lookup is applied.
     */
    private int lookupSettingIndex = -1;
    /**
     * Track and segment that setBgMusic added to composition; both must be set before the earlier
     * music is removed ahead of adding new music.
     */
    private int bgMusicTrackIndex = -1;
    private int bgMusicSegmentIndex = -1;

    public ALHLVVideoView(Context context) {
        super(context);

        videoView = new LLVOVideoView(context);
        addView(videoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        setupLoopListener();
        setBackgroundColor(Color.BLACK);
    }

    private void setupLoopListener() {
        videoView.setOnLoopListener(new VideoLoopListener(this));
    }

    @Override
    public void setVideoPath(String videoPath) {
        // A video track and an audio track are both built from the same file, each with one
        // segment, and submitSegmentModify commits them before the view receives the composition.
        MediaMetadata info = new MediaMetadata(videoPath);
        long rotation = info.getRotation();
        composition = new LLVOComposition();
        int videoTrack = composition.addTrack(LLVOComposition.LVMediaVideo);
        int audioTrack = composition.addTrack(LLVOComposition.LVMediaAudio);
        composition.addSegment(LLVOComposition.LVMediaVideo, videoTrack, videoPath, 0, rotation*1000, 0);
        composition.addSegment(LLVOComposition.LVMediaAudio, audioTrack, videoPath, 0, rotation*1000, 0);
        composition.submitSegmentModify();

        videoView.setComposition(composition);

        // Only the video track index is kept, because setLookup attaches its setting to that
        // track.
        videoTrackIndex = videoTrack;
    }

    @Override
    public void setOption(String optionName, String optionValue) {
        videoView.setOption(optionName, optionValue);
    }

    @Override
    public void setOnPreparedListener(VideoViewListener listener) {
        videoView.setOnPreparedListener(new VideoPreparedListener(this, listener));
    }

    @Override
    public void setOnProgressListener(TimeListener listener) {
        videoView.setOnProgressListener(new VideoProgressListener(this, listener));
    }

    /**
     * Frees any earlier music player and its composition. Then, if bgMusicPath is non-empty, it
     * builds a new looping audio-only player with the stored range and music volume and prepares
     * it. Settings changed since the last call take effect here.
     */
    final void prepareBgMusicPlayer() {
        if (bgMusicPlayer != null) {
            bgMusicPlayer.stop();
            bgMusicPlayer.release();
            if (bgMusicComposition != null) {
                bgMusicComposition.release();
            }
            bgMusicPlayer = null;
        }
        if (!TextUtils.isEmpty(bgMusicPath)) {
            bgMusicPlayer = new LLVOMediaPlayer();
            bgMusicPlayer.setOption("play_audio_only", "1");
            bgMusicPlayer.setOption("stat", "0");
            bgMusicPlayer.setLooping(true);
            // With the default bounds the player receives -1, -1.
            bgMusicPlayer.setRange(bgMusicRangeStart, bgMusicRangeEnd);
            bgMusicPlayer.setVolume(musicVolume, musicVolume);
            MediaMetadata info = new MediaMetadata(bgMusicPath);
            long rotation = info.getRotation();
            bgMusicComposition = new LLVOComposition();
            int audioTrack = bgMusicComposition.addTrack(LLVOComposition.LVMediaAudio);
            bgMusicComposition.addSegment(LLVOComposition.LVMediaAudio, audioTrack, bgMusicPath, 0, rotation * 1000, 0);
            bgMusicComposition.submitSegmentModify();
            bgMusicPlayer.setDataSource(bgMusicComposition);
            bgMusicPlayer.prepare();
        }
    }

    @Override
    public void start() {

        videoView.start();
        if (bgMusicPlayer != null) {
            bgMusicPlayer.start();
        }
    }

    @Override
    public void pause() {
        // Restarts the video from 0 and rebuilds the music player, so that both begin from the
        // start together.
        videoView.seekTo(0, true);
        videoView.start();

        prepareBgMusicPlayer();

        if (bgMusicPlayer != null) {
            bgMusicPlayer.seekTo(0, true);
            bgMusicPlayer.start();
        }
    }

    @Override
    public void stop() {
        // Delegates to start(), which resumes the video and any existing music player.
        start();
    }

    @Override
    public void release() {
        // Delegates to prepare(), which stops the video and frees the compositions and the music
        // player.
        prepare();
    }

    /**
     * Pauses video and music without freeing anything; setBgMusic calls this before it edits the
     * composition.
     */
    public void reset() {
        videoView.pause();

        if (bgMusicPlayer != null) {
            bgMusicPlayer.pause();
        }
    }

    @Override
    public void prepare() {
        // Video playback is released first, then the music player.
        releasePlayback();
        releaseBgMusicPlayer();
    }

    private void releasePlayback() {

        videoView.stopPlayback();
        if (composition != null) {
            composition.release();
        }
    }

    private void releaseBgMusicPlayer() {
        if (bgMusicPlayer != null) {
            bgMusicPlayer.stop();
            bgMusicPlayer.release();
            if (bgMusicComposition != null) {
                bgMusicComposition.release();
            }
            bgMusicPlayer = null;
        }
    }

    @Override
    public boolean isPlaying() {

        return videoView.isPlaying();
    }

    @Override
    public void seekTo(long time, boolean isAbsolute) {
        videoView.seekTo(time, isAbsolute);
        if (bgMusicPlayer != null) {
            long duration = bgMusicRangeEnd - bgMusicRangeStart;
            if (duration <= 0) {
                duration = bgMusicPlayer.getDuration();
            }
            if (duration > 0) {
                bgMusicPlayer.seekTo(time % duration, true);
            } else {
                bgMusicPlayer.seekTo(0, true);
            }
        }
    }

    @Override
    public void setLooping(boolean looping) {
        videoView.setLooping(looping);
    }

    @Override
    public void setRange(long startTime, long endTime) {
        rangeStart = startTime;
        rangeEnd = endTime;
        videoView.setRange(startTime, endTime);
    }

    @Override
    public void setRotate(int rotate) {
        videoView.setOption("rotate", String.valueOf(rotate));
    }

    /**
     * An empty path removes the current lookup setting. A non-empty path either modifies the
     * existing setting in place or adds a new one and stores its index. The setting text is
     * lookup= followed by the path.
     */
    @Override
    public void setLookup(String path) {
        if (videoTrackIndex < 0 || composition == null) {
            return;
        }
        if (StringUtils2.isEmpty(path)) {
            if (lookupSettingIndex >= 0) {
                composition.removeTrackSetting(LLVOComposition.LVMediaVideo, videoTrackIndex, LLVOInstructionSettingConst.LVTSettingVideoLookupType, lookupSettingIndex);
            }
            lookupSettingIndex = -1;
            return;
        }
        if (lookupSettingIndex >= 0) {
            composition.modifyTrackSetting(LLVOComposition.LVMediaVideo, videoTrackIndex, LLVOInstructionSettingConst.LVTSettingVideoLookupType, lookupSettingIndex, "lookup="+path, -1, -1);
        } else {
            lookupSettingIndex = composition.addTrackSetting(LLVOComposition.LVMediaVideo, videoTrackIndex, LLVOInstructionSettingConst.LVTSettingVideoLookupType, "lookup="+path, -1, -1);
        }
    }

    @Override
    public void setBgMusic(String path, long startTime, long endTime) {
        bgMusicPath = path;
        if (startTime >= endTime) {
            bgMusicRangeStart = -1;
            bgMusicRangeEnd = -1;
        } else {
            bgMusicRangeStart = startTime;
            bgMusicRangeEnd = endTime;
        }
        if (composition == null) {
            return;
        }
        reset();
        if (bgMusicTrackIndex != -1 && bgMusicSegmentIndex != -1) {
            composition.removeSegment(LLVOComposition.LVMediaAudio, bgMusicTrackIndex, bgMusicSegmentIndex);
            composition.removeTrack(LLVOComposition.LVMediaAudio, bgMusicTrackIndex);
        }
        MediaMetadata info = new MediaMetadata(path);
        long rotation = info.getRotation();
        bgMusicTrackIndex = composition.addTrack(LLVOComposition.LVMediaAudio);
        bgMusicSegmentIndex = composition.addSegment(LLVOComposition.LVMediaAudio, bgMusicTrackIndex, path, 0, rotation * 1000, 0);
        composition.submitSegmentModify();
        videoView.seekTo(0);
        start();
    }

    @Override
    public void setVolume(float volume) {
        videoVolume = volume;
        videoView.setVolume(volume, volume);
    }

    @Override
    public void setMusicVolume(float volume) {
        // Kept so that a player built later by prepareBgMusicPlayer starts at this volume.
        musicVolume = volume;
        if (bgMusicPlayer != null) {
            bgMusicPlayer.setVolume(volume, volume);
        }
    }

    @Override
    public int getVideoWidth() {
        return videoView.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        return videoView.getVideoHeight();
    }

    @Override
    public int getDisplayWidth() {
        return videoView.getVideoDisplayWidth();
    }

    @Override
    public int getDisplayHeight() {
        return videoView.getVideoDisplayHeight();
    }
}
