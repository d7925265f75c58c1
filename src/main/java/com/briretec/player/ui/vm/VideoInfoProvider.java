/*
 * Gives the PlayerController base class the duration, current position and buffered percentage.
 * Each call reads the value from the owning view's video manager, so nothing is cached here.
 */
package com.briretec.player.ui.vm;

import com.briretec.player.PlayerController;

class VideoInfoProvider extends PlayerController {
    final ViewModelVideoView videoView;

    VideoInfoProvider(ViewModelVideoView videoView, PlayerListener listener) {
        super(listener);
        this.videoView = videoView;
    }

    @Override
    public long getDuration() {
        return videoView.getVideoManager().getDuration();
    }

    @Override
    public long getCurrentPosition() {
        return videoView.getVideoManager().getCurrentPosition();
    }

    @Override
    public int getBufferedPercent() {
        return videoView.getVideoManager().getBufferedPercentage();
    }

}
