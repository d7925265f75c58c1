/*
 * Adapts PlayerController to ViewModelVideoView: position, duration and buffered percentage are
 * read on each call from the view's video manager, and the listener given to the constructor is
 * handed to PlayerController.
 */
package com.briretec.client.videoplay.player;

import com.briretec.player.PlayerController;

class PlayerAdapter extends PlayerController {

    final ViewModelVideoView view;

    PlayerAdapter(ViewModelVideoView view, PlayerListener playerListener) {
        super(playerListener);
        this.view = view;
    }

    @Override
    public long getCurrentPosition() {
        return view.getVideoManager().getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return view.getVideoManager().getDuration();
    }

    @Override
    public int getBufferedPercent() {
        return view.getVideoManager().getBufferedPercentage();
    }
}
