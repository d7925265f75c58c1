/*
 * Base player that keeps one listener of each kind, plus the data model, a state code, a session
 * id and a weak host reference, and turns notify and dispatch calls from subclasses into listener
 * callbacks. Each listener setter replaces the previous listener, so only one listener per event
 * kind is kept. Every notify method does nothing when its listener is null. State changes go
 * through setState, which reports the old and new values to the state listener. The host is held
 * weakly, so once it is collected getHost returns null and isHostAvailable returns false.
 */
package com.briretec.player.core;

import com.briretec.player.model.VideoDataModel;

import java.lang.ref.WeakReference;

public abstract class AbstractPlayer implements Player {

    private PreparedListener preparedListener;
    private CompletionListener completionListener;
    private ProgressListener progressListener;
    private ReleaseListener releaseListener;
    private SizeChangedListener sizeChangedListener;
    private InfoListener infoListener;
    private ExtraEventListener extraEventListener;
    private StateListener stateListener;

    // 数据源
    private VideoDataModel dataModel;

    /**
     * Play state code, starting at 0; the state listener only sees transitions that go through
     * setState.
     */
    private int state = 0;
    /**
     * Held weakly so the player does not keep its host reachable; null until setHost is called and
     * again after release clears it.
     */
    private WeakReference<PlayerHost> host;

    // 会话id
    public String sessionId = "";
    // 自定义tag
    private String tag = null;

    @Override
    public int getState() {
        return state;
    }

    @Override
    public void setDataModel(VideoDataModel dataModel) {
        this.dataModel = dataModel;

    }

    @Override
    public VideoDataModel getDataModel() {
        return dataModel;
    }

    @Override
    public final void setPreparedListener(PreparedListener preparedListener) {
        this.preparedListener = preparedListener;
    }

    @Override
    public final void setCompletionListener(CompletionListener completionListener) {
        this.completionListener = completionListener;
    }

    @Override
    public final void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    @Override
    public final void setReleaseListener(ReleaseListener releaseListener) {
        this.releaseListener = releaseListener;
    }

    @Override
    public final void setSizeChangedListener(SizeChangedListener sizeChangedListener) {
        this.sizeChangedListener = sizeChangedListener;
    }

    @Override
    public final void setInfoListenerPlaceholder(InfoListener infoListener) {
        this.infoListener = infoListener;
    }

    @Override
    public final void setExtraEventListener(ExtraEventListener extraEventListener) {
        this.extraEventListener = extraEventListener;
    }

    @Override
    public final void setStateListener(StateListener stateListener) {
        this.stateListener = stateListener;
    }

    /**
     * 设置播放state
     */
    public final void setState(int state) {
        // The old value is captured before it is overwritten so the listener receives both; the
        // listener fires even when the new state equals the old one.
        int oldState = this.state;
        this.state = state;
        if (this.stateListener != null) {
            this.stateListener.onStateChanged(oldState, this.state);
        }
    }

    /**
     * 通知播放器准备好了，可以进行播放了
     */
    protected final void notifyPrepared() {
        if (preparedListener != null) {
            preparedListener.onPrepared(this);
        }
    }

    /**
     * 播放完成了
     */
    public final void notifyCompletion() {
        if (completionListener != null) {
            completionListener.onCompletion(this);
        }
    }

    /**
     * 播放器播放进度回调
     */
    public final void notifyProgress(int percent) {
        if (progressListener != null) {
            progressListener.onProgress(this, percent);
        }
    }

    /**
     * 释放了播放器的一些东西
     */
    public final void notifyRelease() {
        if (releaseListener != null) {
            releaseListener.onRelease(this);
        }
    }

    protected final void notifySizeChanged(int width, int height, int num, int den) {
        if (sizeChangedListener != null) {
            sizeChangedListener.onSizeChanged(this, width, height, num, den);
        }
    }

    /**
     * Returns the listener's boolean result, or false when no info listener is set.
     */
    public final boolean dispatchInfo(int what, int extra) {
        if(infoListener != null) {
            return infoListener.onInfo(this, what, extra);
        }

        return false;
    }

    /**
     * Same pattern as dispatchInfo: returns the extra-event listener's result, or false when none
     * is set.
     */
    public final boolean dispatchExtraEvent(int what, int extra) {
        if(extraEventListener != null) {
            return extraEventListener.onExtraEvent(this, what, extra);
        }
        return false;
    }

    @Override
    public String getSessionId() {
        return sessionId;
    }

    /**
     * 设置宿主信息
     */
    @Override
    public void setHost(PlayerHost host) {
        // Wraps the argument in a new weak reference each time; passing null still creates a
        // reference whose get() yields null.
        this.host = new WeakReference<>(host);
    }

    @Override
    public void release() {
        // The host reference is cleared only while the host is still reachable; if it was already
        // collected, the empty reference stays in place.
        if(this.host != null) {
            if(this.host.get() != null) {
                this.host.get().getPlayer();
                this.host = null;
            }
        }
    }

    @Override
    public PlayerHost getHost() {
        if(this.host != null) {
            if(this.host.get() != null) {
                return this.host.get();
            }
        }
        return null;
    }

    @Override
    public boolean isHostAvailable() {
        // Reports true when no host was ever set, false when a set host has been collected, and
        // otherwise defers to the host's own isValid.
        if(this.host != null) {
            if(this.host.get() == null) {
                return false;
            }
            else {
                return this.host.get().isValid();
            }
        }
        return true;
    }

    /**
     * Does nothing by default; subclasses that render to a surface override it.
     */
    @Override
    public void onSurfaceChanged() {

    }
}
