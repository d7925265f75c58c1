/*
 * Hosts a drawing surface inside a FrameLayout and drives an LLVOMediaPlayer that plays an
 * LLVOComposition onto it, tracking a current state and a target state. A player is opened only
 * once both a composition and a surface are present, and each open releases the previous player
 * and starts asynchronous preparation. Settings made before preparation finishes (seek, range,
 * looping, volume, options, play intent) are stored in fields and replayed by the inner prepared
 * callback. Surface callbacks supply or clear the surface and release the player when it is
 * destroyed.
 */
package com.renvino.media.edit;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.renvino.media.HardwareUtil;

import java.util.HashMap;
import java.util.Map;

public class LLVOVideoView extends FrameLayout  {
    /**
     * isInPlaybackState treats ERROR, IDLE and PREPARING as not usable; PREPARED, PLAYING, PAUSED
     * and PLAYBACK_COMPLETED let calls reach the player directly.
     */
    private static final int STATE_ERROR = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_PLAYBACK_COMPLETED = 5;

    private View mSurfaceView;

    /**
     * Set by setSurface or by the surface callbacks; openPlayer does nothing while this is null.
     */
    Surface mSurface;
    LLVOMediaPlayer mMediaPlayer;
    private LLVOComposition mComposition;
    /**
     * mCurrentState is what the player is in now, while mTargetState is what the caller asked for,
     * so a start() issued during preparation is honoured once onPrepared runs.
     */
    int mCurrentState = STATE_IDLE;
    int mTargetState = STATE_IDLE;
    /**
     * -1 on both ends means no range was requested; the pair is still passed to setRange on every
     * prepare.
     */
    long mRangeStartWhenPrepared = -1;
    long mRangeEndWhenPrepared = -1;
    /**
     * Zero means no pending seek; it is cleared whenever a seek reaches a usable player.
     */
    long mSeekWhenPrepared;
    boolean mLoopingWhenPrepared;
    float mLeftVolumeWhenPrepared = 1.0f;
    float mRightVolumeWhenPrepared = 1.0f;
    /**
     * Options accumulate here and are all resent to each new player after preparation; a repeated
     * key keeps only its last value.
     */
    Map<String, String> mOptions = new HashMap<>();
    /**
     * true selects the no-argument LLVOMediaPlayer constructor, false the constructor taking true.
     */
    private boolean mRunInMediaService;

    public LLVOVideoView(Context context) {
        this(context, true);
    }

    public LLVOVideoView(Context context, boolean runInMediaService) {
        super(context);
        mRunInMediaService = runInMediaService;
        init();
    }

    private void init() {
        // When HardwareUtil.isVerLessThan(18) holds, a SurfaceView with a holder callback is used;
        // otherwise a TextureView with a texture listener.
        if (HardwareUtil.isVerLessThan(18)) {
            mSurfaceView = new SurfaceView(getContext());
            ((SurfaceView)mSurfaceView).getHolder().addCallback(mSurfaceViewCallback);
        }
        else {
            mSurfaceView = new TextureView(getContext());
            ((TextureView)mSurfaceView).setSurfaceTextureListener(mTextureViewCallback);
        }
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mSurfaceView.setLayoutParams(layoutParams);
        addView(mSurfaceView);
    }

    /**
     * Opens the player at once if a surface already exists; otherwise the open waits for a surface
     * callback.
     */
    public void setComposition(LLVOComposition composition) {
        mComposition = composition;
        openPlayer();
    }

    /**
     * Only stored; the inner prepared callback forwards to it before replaying settings.
     */
    public void setOnPreparedListener(LLVOMediaPlayer.IOnPreparedListener l) {
        mOnPreparedListener = l;
    }

    public void setOnProgressListener(LLVOMediaPlayer.IOnProgressListener l) {
        mOnProgressListener = l;

        // With a usable player the listener is forwarded now; otherwise openPlayer attaches it
        // when it next builds a player.
        if (isInPlaybackState()) {
            mMediaPlayer.setOnProgressListener(mOnProgressListener);
        }
    }

    public void setOnCompletionListener(LLVOMediaPlayer.IOnCompletionListener l) {
        mOnCompletionListener = l;
    }

    public void setOnLoopListener(LLVOMediaPlayer.IOnLoopListener l) {
        mOnLoopListener = l;
        if (isInPlaybackState()) {
            mMediaPlayer.setOnLoopListener(mOnLoopListener);
        }
    }

    public void setOnErrorListener(LLVOMediaPlayer.IOnErrorListener l) {
        mOnErrorListener = l;
        if (isInPlaybackState()) {
            mMediaPlayer.setOnErrorListener(mOnErrorListener);
        }
    }

    /**
     * The target is recorded even when the player is not ready, so onPrepared starts playback
     * later.
     */
    public void start() {
        if (isInPlaybackState()) {
            mMediaPlayer.start();
            mCurrentState = STATE_PLAYING;
        }
        mTargetState = STATE_PLAYING;
    }

    public void pause() {
        // Pause is forwarded only while the player reports playing; the target becomes PAUSED
        // either way.
        if (isInPlaybackState() && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            mCurrentState = STATE_PAUSED;
        }
        mTargetState = STATE_PAUSED;
    }

    public void stopPlayback() {
        release(true);
    }

    public boolean isPlaying() {
        if (!isInPlaybackState()) return false;
        return mMediaPlayer.isPlaying();
    }

    public void setLooping(boolean looping) {
        if (isInPlaybackState()) {
            mMediaPlayer.setLooping(looping);
        }
        mLoopingWhenPrepared = looping;
    }

    public void seekTo(long msec) {
        seekTo(msec, true);
    }

    /**
     * Example: seekTo(5000) during preparation stores 5000, and onPrepared seeks there after
     * starting; seekTo(0) before preparation stores 0, which onPrepared ignores.
     */
    public void seekTo(long msec, boolean seekToKeyFrame) {
        if (isInPlaybackState()) {
            mMediaPlayer.seekTo(msec, seekToKeyFrame);
            mSeekWhenPrepared = 0;
        }
        else {
            mSeekWhenPrepared = msec;
        }
    }

    public void setRange(long start, long end) {
        if (isInPlaybackState()) {
            mMediaPlayer.setRange(start, end);
        }
        // Stored even when forwarded, so a reopened player gets the same range.
        mRangeStartWhenPrepared = start;
        mRangeEndWhenPrepared = end;
    }

    public void setVolume(float left, float right) {
        if (isInPlaybackState()) {
            mMediaPlayer.setVolume(left, right);
        }
        mLeftVolumeWhenPrepared = left;
        mRightVolumeWhenPrepared = right;
    }

    public void setOption(String key, String value) {
        if (isInPlaybackState()) {
            mMediaPlayer.setOption(key, value);
        }
        mOptions.put(key, value);
    }

    /**
     * Returns -1 until the player is usable, while getCurrentPosition below returns 0 in that
     * case.
     */
    public long getDuration() {
        if (isInPlaybackState()) {
            return mMediaPlayer.getDuration();
        }
        return -1;
    }

    public long getCurrentPosition() {
        if (isInPlaybackState()) {
            return mMediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    public int getVideoWidth() {
        if (isInPlaybackState()) {
            // The player reports size as a two-element array of width then height; null or any
            // other length yields 0.
            int[] sizes = mMediaPlayer.getVideoSize();
            if (sizes != null && sizes.length == 2) {
                return sizes[0];
            }
        }
        return 0;
    }

    public int getVideoHeight() {
        if (isInPlaybackState()) {
            int[] sizes = mMediaPlayer.getVideoSize();
            if (sizes != null && sizes.length == 2) {
                return sizes[1];
            }
        }
        return 0;
    }

    public int getVideoDisplayWidth() {
        if (isInPlaybackState()) {
            // Same two-element layout as getVideoSize, read from the display size instead.
            int[] sizes = mMediaPlayer.getVideoDisplaySize();
            if (sizes != null && sizes.length == 2) {
                return sizes[0];
            }
        }
        return 0;
    }

    public int getVideoDisplayHeight() {
        if (isInPlaybackState()) {
            int[] sizes = mMediaPlayer.getVideoDisplaySize();
            if (sizes != null && sizes.length == 2) {
                return sizes[1];
            }
        }
        return 0;
    }

    /*
     * release the media player in any state
     */
    final void release(boolean clearTargetState) {
        // Stops before releasing; with clearTargetState false the target survives, so a reopened
        // player can resume playing.
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
            mCurrentState = STATE_IDLE;
            if (clearTargetState) {
                mTargetState = STATE_IDLE;
            }
        }
    }

    private boolean isInPlaybackState() {
        return (mMediaPlayer != null &&
                mCurrentState != STATE_ERROR &&
                mCurrentState != STATE_IDLE &&
                mCurrentState != STATE_PREPARING);
    }

    public void setSurface(Surface surface) {
        mSurface = surface;
        openPlayer();
    }

    private void openPlayer() {
        // Both inputs are required; whichever setter arrives last triggers the open.
        if (mComposition == null || mSurface == null) {
            return;
        }

        // Passing false keeps mTargetState, so a play request made before a surface or size change
        // still applies to the new player.
        release(false);

        if (mRunInMediaService) {
            mMediaPlayer = new LLVOMediaPlayer();
        }
        else {
            mMediaPlayer = new LLVOMediaPlayer(true);
        }

        mMediaPlayer.setDataSource(mComposition);
        mMediaPlayer.setSurface(mSurface);
        // Prepared, completion and error go through inner listeners that update state and then
        // call the user listeners.
        mMediaPlayer.setOnPreparedListener(mInnerPrepareListener);
        mMediaPlayer.setOnCompletionListener(mInnerCompletionListener);
        mMediaPlayer.setOnErrorListener(mInnerOnErrorListener);

        // Progress and loop listeners need no state tracking, so they are attached to the player
        // directly.
        if (mOnProgressListener != null) {
            mMediaPlayer.setOnProgressListener(mOnProgressListener);
        }

        if (mOnLoopListener != null) {
            mMediaPlayer.setOnLoopListener(mOnLoopListener);
        }

        // Preparation is asynchronous; the rest of the setup happens in mInnerPrepareListener.
        mMediaPlayer.prepareAsync();

        // we don't set the target state here either, but preserve the
        // target state that was there before.
        mCurrentState = STATE_PREPARING;
    }

    /**
     * Every size change rebuilds the player from scratch, so playback restarts from preparation
     * with the stored settings.
     */
    final void onSizeChanged(int width, int height) {
        openPlayer();
    }

    LLVOMediaPlayer.IOnErrorListener mOnErrorListener;
    private LLVOMediaPlayer.IOnErrorListener mInnerOnErrorListener = new LLVOMediaPlayer.IOnErrorListener() {
        @Override
        public void onError(LLVOMediaPlayer mp, int what, int extra) {

            // Shows a short toast containing what and extra, then forwards the error unchanged.
            Toast.makeText(getContext(), "视频播放出错,错误码:(" + what + "," + extra + ")", Toast.LENGTH_SHORT).show();
            if (mOnErrorListener != null) {
                mOnErrorListener.onError(mp, what, extra);
            }
        }
    };


    LLVOMediaPlayer.IOnCompletionListener mOnCompletionListener;
    private LLVOMediaPlayer.IOnCompletionListener mInnerCompletionListener = new LLVOMediaPlayer.IOnCompletionListener() {

        @Override
        public void onCompletion(LLVOMediaPlayer mp) {
            // Both states become PLAYBACK_COMPLETED, so a later reopen does not auto-start.
            mCurrentState = STATE_PLAYBACK_COMPLETED;
            mTargetState = STATE_PLAYBACK_COMPLETED;

            if (mOnCompletionListener != null) {
                mOnCompletionListener.onCompletion(mp);
            }
        }
    };

    LLVOMediaPlayer.IOnPreparedListener mOnPreparedListener;
    private LLVOMediaPlayer.IOnPreparedListener mInnerPrepareListener = new LLVOMediaPlayer.IOnPreparedListener() {
        @Override
        public void onPrepared(LLVOMediaPlayer mp) {
            // Guards against a callback arriving after the player was released.
            if (mMediaPlayer == null) return;

            // Set before the user callback and before start(), so isInPlaybackState is true for
            // both.
            mCurrentState = STATE_PREPARED;

            if (mOnPreparedListener != null) {
                mOnPreparedListener.onPrepared(mp);
            }

            // Replay order: looping, range, seek to range start if positive, volume, options.
            // Example: a range of 2000 to 8000 with no pending seek leaves the player at 2000.
            mMediaPlayer.setLooping(mLoopingWhenPrepared);
            mMediaPlayer.setRange(mRangeStartWhenPrepared, mRangeEndWhenPrepared);
            if (mRangeStartWhenPrepared > 0) {
                mMediaPlayer.seekTo(mRangeStartWhenPrepared);
            }
            mMediaPlayer.setVolume(mLeftVolumeWhenPrepared, mRightVolumeWhenPrepared);
            for (String key : mOptions.keySet()) {
                String value = mOptions.get(key);
                mMediaPlayer.setOption(key, value);
            }

            // start() now sees a usable player and moves the state to PLAYING.
            if (mTargetState == STATE_PLAYING) {
                start();
            }

            // Runs after the range seek, so a pending positive seek overrides the range start
            // position.
            if (mSeekWhenPrepared > 0) {
                seekTo(mSeekWhenPrepared, true);
            }
        }
    };

    private LLVOMediaPlayer.IOnProgressListener mOnProgressListener;
    private LLVOMediaPlayer.IOnLoopListener mOnLoopListener;

    private SurfaceHolder.Callback mSurfaceViewCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // Only stores the surface; the player opens in surfaceChanged, which supplies the
            // size.
            mSurface = holder.getSurface();
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            LLVOVideoView.this.onSizeChanged(width, height);
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // Clearing the surface blocks openPlayer until a new surface arrives; release(true)
            // also drops the play target.
            mSurface = null;
            release(true);
        }
    };

    private TextureView.SurfaceTextureListener mTextureViewCallback = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            // The SurfaceTexture is wrapped in a new Surface, and the player is opened at once
            // since the size is already known.
            mSurface = new Surface(surface);
            LLVOVideoView.this.onSizeChanged(width, height);
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            mSurface = null;
            release(true);
            // Returning true lets the TextureView release the SurfaceTexture itself.
            return true;
        }

        // Texture size changes do not reopen the player, unlike surfaceChanged on the SurfaceView
        // path.
        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {

        }
    };

}
