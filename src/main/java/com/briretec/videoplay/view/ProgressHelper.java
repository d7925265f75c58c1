/*
 * Acts as a PlayerController whose position, duration and buffered percentage are read from the
 * owning view's video manager on each call, so the controller gets values straight from the player
 * rather than cached ones.
 */
package com.briretec.videoplay.view;

import com.briretec.player.PlayerController;

class ProgressHelper extends PlayerController {

    final SimpleVideoView videoView;
    ProgressHelper(SimpleVideoView videoView, PlayerController.PlayerListener listener) {
        super(listener);
        this.videoView = videoView;
    }

    @Override
    public long getCurrentPosition() {
        return videoView.getVideoManager().getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return videoView.getVideoManager().getDuration();
    }

    @Override
    public int getBufferedPercent() {
        return videoView.getVideoManager().getBufferedPercentage();
    }

}
