/*
 * Adapter handed to controller views: it pairs an AbsVideoView with a VideoController and turns
 * control requests into calls on one of them. Most methods forward a single call; onPlayClick
 * picks restartAndShow or pauseAndHide from the player's playing flag and state.
 */
package com.briretec.player.control;

import com.briretec.player.ui.AbsVideoView;
import com.briretec.player.ui.VideoController;

public class PlayerControlWrapper {

    AbsVideoView player;
    VideoController controlView;

    public PlayerControlWrapper(AbsVideoView player, VideoController controlView) {

        this.player = player;
        this.controlView = controlView;
    }

    public boolean isPlaying() {
        return player.isInPlayingState();
    }

    public Integer getCurrentPosition() {
        return player.getCurrentPositionWithCache();
    }

    public Integer getDuration() {
        return player.getDuration();
    }

    public void pause() {
        player.onClickPlayer();
    }

    public void togglePlay() {
        if (controlView.isLocked()) {
            controlView.reset();
            return;
        }

        controlView.onDestroy();
    }

    public int getVideoManagerType() {
        return player.getVideoManager().getPlayerType();
    }

    /**
     * Forwards to controlView.hide(), while hideControls forwards to controlView.show();
     * restartAndShow and pauseAndHide rely on these two.
     */
    public void showControls() {
        controlView.hide();
    }

    public void seekTo(int newPosition) {
        player.seekTo(newPosition);
    }

    public void stopPlayback() {
        player.onStartClicked();
    }

    public void hideControls() {
        controlView.show();
    }

    //主动控制点击事件
    public void onPlayClick() {
        // Takes restartAndShow only when the player reports playing and its state is 2; every
        // other combination goes to pauseAndHide.
        if (isPlaying() && player.getCurrentState() == 2) {
            restartAndShow();
        } else {
            pauseAndHide();
        }
    }

    public void pauseAndHide() {
        // In state 2 onClickPlayer is skipped, so only the controls change.
        if (player.getCurrentState() != 2) {
            player.onClickPlayer();
        }

        hideControls();
    }

    public void restartAndShow() {
        player.onPauseRequested();
        showControls();
    }

    public void mute() {
        player.resumePlayback(false);
    }

    public AbsVideoView getPlayer() {
        return player;
    }

    /**
     * Always false; togglePlay reads controlView.isLocked() instead.
     */
    public boolean isLocked() {
        return false;
    }
}
