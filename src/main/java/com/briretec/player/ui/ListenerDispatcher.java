/*
 * Adapter that turns one object implementing all the Player listener interfaces plus
 * PlaybackCallback into a single EmptyPlayerListener. It passes each overridden callback straight
 * to that object with the same arguments. The type bound makes the compiler require every one of
 * those interfaces on the listener, so one registration covers progress, completion, info, extra
 * events, preparation, release, size and state changes. Callbacks not overridden here keep
 * EmptyPlayerListener's behaviour.
 */
package com.briretec.player.ui;

import androidx.annotation.NonNull;

import com.briretec.player.control2.EmptyPlayerListener;
import com.briretec.player.control2.PlaybackCallback;
import com.briretec.player.core.Player;

public class ListenerDispatcher<T extends Player.ProgressListener & Player.CompletionListener & Player.InfoListener & Player.ExtraEventListener & Player.PreparedListener & Player.ReleaseListener & Player.SizeChangedListener & Player.StateListener & PlaybackCallback>
        extends EmptyPlayerListener {
    /**
     * The single target, fixed at construction and expected to be non-null.
     */
    private T listener;

    public ListenerDispatcher(@NonNull T listener) {
        this.listener = listener;
    }

    @Override
    public boolean onExtraEvent(Player player, int what, int extra) {
        return ((Player.ExtraEventListener) listener).onExtraEvent(player, what, extra);
    }

    @Override
    public boolean onInfo(Player player, int what, int extra) {
        return ((Player.InfoListener) listener).onInfo(player, what, extra);
    }

    @Override
    public void onSizeChanged(Player player, int width, int height, int parentWidth, int parentHeight) {
        ((Player.SizeChangedListener) listener).onSizeChanged(player, width, height, parentWidth, parentHeight);
    }

    @Override
    public void onRelease(Player player) {
        ((Player.ReleaseListener) listener).onRelease(player);
    }

    @Override
    public void onProgress(Player player, int position) {
        listener.onProgress(player, position);
    }

    @Override
    public void onPlaybackPrepared() {
        ((PlaybackCallback) listener).onPlaybackPrepared();
    }

    @Override
    public void onCompletion(Player p) {
        ((Player.CompletionListener) listener).onCompletion(p);
    }

    @Override
    public void onPrepared(Player player) {
        ((Player.PreparedListener) listener).onPrepared(player);
    }

    @Override
    public void onPlayerRelease() {
        ((PlaybackCallback) listener).onPlayerRelease();
    }

    @Override
    public void onStateChanged(int oldState, int newState) {
        ((Player.StateListener) listener).onStateChanged(oldState, newState);
    }
}
