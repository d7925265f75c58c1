/*
 * Forwards each video playback event to a replaceable VideoEventListener and drops events while no
 * source is set. The source can be given at construction and swapped at any time with setSource;
 * each forwarding method checks it again on every call. The forwarding methods are marked
 * @CallSuper, so subclasses that override them must call super to keep events flowing. The
 * lifecycle hooks required by IVideoEventTracker do nothing here and are left for subclasses.
 */
package com.briretec.videotracker;

import androidx.annotation.CallSuper;

import com.briretec.player.ui.VideoEventListener;

public class ProxyEventTracker implements IVideoEventTracker {
    /**
     * May be null, which silences every forwarding method without detaching the tracker.
     */
    protected VideoEventListener source;

    public ProxyEventTracker(VideoEventListener source) {
        this.source = source;
    }

    /**
     * Takes effect from the next event; earlier events are not replayed to the new source.
     */
    public void setSource(VideoEventListener source) {
        this.source = source;
    }

    public VideoEventListener getSource() {
        return source;
    }

    @Override
    @CallSuper
    public void onStartPrepared(String url, Object... objects) {
        if (source == null) {
            return;
        }
        // The varargs array is passed on as the same array, so the source sees exactly the
        // arguments the caller supplied.
        source.onStartPrepared(url, objects);
    }

    @Override
    @CallSuper
    public void onPrepared(String url, Object... objects) {
        if (source == null) {
            return;
        }
        // Same null guard and pass-through as the other forwarding methods.
        source.onPrepared(url, objects);
    }

    @Override
    @CallSuper
    public void onClickStartIcon(String url, Object... objects) {
        if (source == null) {
            return;
        }
        source.onClickStartIcon(url, objects);
    }

    @Override
    @CallSuper
    public void onClickStartError(String url, Object... objects) {
        if (source == null) {
            return;
        }
        source.onClickStartError(url, objects);
    }

    @Override
    @CallSuper
    public void onClickStop(String url, Object... objects) {
        if (source == null) {
            return;
        }
        source.onClickStop(url, objects);
    }

    @Override
    @CallSuper
    public void onClickResume(String url, Object... objects) {
        if (source == null) {
            return;
        }
        source.onClickResume(url, objects);
    }

    @Override
    @CallSuper
    public void onAutoComplete(String url, Object... objects) {
        if (source == null) {
            return;
        }
        source.onAutoComplete(url, objects);
    }

    @Override
    @CallSuper
    public void onComplete(String url, Object... objects) {
        if (source == null) {
            return;
        }

        // As with every event here, a null source means the event is dropped without any trace.
        source.onComplete(url, objects);
    }

    @Override
    @CallSuper
    public void onPlayError(String url, Object... objects) {
        if (source == null) {
            return;
        }

        source.onPlayError(url, objects);
    }

    @Override
    @CallSuper
    public void onPlayInfo(String url, Object... objects) {
        if (source == null) {
            return;
        }

        source.onPlayInfo(url, objects);
    }

    @Override
    @CallSuper
    public void onPlayerStateChange(String url, Object... objects) {
        if (source == null) {
            return;
        }

        source.onPlayerStateChange(url, objects);
    }

    @Override
    @CallSuper
    public void onSeekComplete(String url, Object... objects) {
        if (source == null) {
            return;
        }

        source.onSeekComplete(url, objects);
    }

    @Override
    @CallSuper
    public void onBufferingUpdate(String url, Object... objects) {
        if (source == null) {
            return;
        }

        source.onBufferingUpdate(url, objects);
    }

    /**
     * Lifecycle hooks are intentionally empty; subclasses that track page state override them.
     */
    @Override
    public void onCreate() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }
}
