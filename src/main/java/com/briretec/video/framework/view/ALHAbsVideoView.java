/*
 * Declares the playback contract a video view built on FrameLayout must supply: source path,
 * range, looping, rotation, lookup path, background music and volumes, transport controls, and
 * size queries for the video and its display. Only the touch-seeking flag is stored here.
 */
package com.briretec.video.framework.view;

import android.content.Context;
import android.widget.FrameLayout;

import com.briretec.video.business.edit.view.TimeListener;
import com.briretec.video.business.edit.view.VideoViewListener;

public abstract class ALHAbsVideoView extends FrameLayout {
    /**
     * Only stored by this class; protected so subclasses can consult it.
     */
    protected boolean touchSeeking;

    public abstract int getDisplayHeight();

    public abstract int getDisplayWidth();

    public abstract int getVideoHeight();

    public abstract int getVideoWidth();

    public abstract boolean isPlaying();

    public abstract void pause();

    public abstract void prepare();

    public abstract void release();

    /**
     * align is handed to the implementation; this class gives it no meaning.
     */
    public abstract void seekTo(long position, boolean align);

    public abstract void setBgMusic(String path, long start, long end);

    public abstract void setLookup(String lookupPath);

    public abstract void setLooping(boolean looping);

    public abstract void setMusicVolume(float volume);

    public abstract void setOnPreparedListener(VideoViewListener listener);

    public abstract void setOnProgressListener(TimeListener listener);

    public abstract void setRange(long start, long end);

    public abstract void setRotate(int degree);

    public abstract void setVideoPath(String path);

    public abstract void setVolume(float volume);

    public abstract void start();

    public abstract void stop();

    public ALHAbsVideoView(Context context) {
        super(context);
    }

    public void setTouchSeeking(boolean touchSeeking) {
        this.touchSeeking = touchSeeking;
    }

    /**
     * Empty default, so options can be passed to any subclass and are ignored unless it overrides
     * this.
     */
    public void setOption(String key, String value) {
    }
}
