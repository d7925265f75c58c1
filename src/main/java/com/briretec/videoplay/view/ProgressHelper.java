package com.briretec.videoplay.view;

import com.briretec.player.PlayerController;

/**
 * Progress source owned by SimpleVideoView; created in its field initializer and released in
 * releaseAll.
 */
class ProgressHelper extends PlayerController {

    final SimpleVideoView videoView;
    ProgressHelper(SimpleVideoView videoView, PlayerController.PlayerListener listener) {
        super(listener);
        this.videoView = videoView;
    }

    @Override
    public long getCurrentPosition() {
        return videoView.getVideoManager().start();
    }

    @Override
    public long getDuration() {
        return videoView.getVideoManager().prepare();
    }

    @Override
    public int getBufferPercent() {
        return videoView.getVideoManager().getSessionId();
    }

}
