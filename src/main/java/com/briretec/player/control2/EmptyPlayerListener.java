/*
 * Implements every Player listener interface plus PlaybackCallback with empty bodies and false
 * returns, so a subclass overrides only the events it needs. VideoBaseManager holds one of these
 * weakly as its listener and calls onPrepared, onPlaybackPrepared and onPlayerRelease on it from
 * the main thread.
 */
package com.briretec.player.control2;

import com.briretec.player.core.Player;

public class EmptyPlayerListener implements Player.ProgressListener, Player.CompletionListener, Player.InfoListener, Player.ExtraEventListener, Player.PreparedListener, Player.ReleaseListener, Player.StateListener, Player.SizeChangedListener, PlaybackCallback {
    @Override
    public void onStateChanged(int stateChanged, int position) {
    }

    @Override
    public void onCompletion(Player mp) {

    }

    @Override
    public void onProgress(Player mp, int progress) {

    }

    @Override
    public void onSizeChanged(Player mp, int width, int height, int sarNum, int sarDen) {

    }

    @Override
    public boolean onExtraEvent(Player mp, int what, int extra) {
        return false;
    }

    @Override
    public void onPrepared(Player mp) {

    }

    @Override
    public boolean onInfo(Player mp, int what, int extra) {
        return false;
    }

    @Override
    public void onRelease(Player mp) {

    }

    @Override
    public void onPlaybackPrepared() {

    }

    @Override
    public void onPlayerRelease() {

    }
}
