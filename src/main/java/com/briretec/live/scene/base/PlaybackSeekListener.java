/*
 * Turns ControlView seek events into PlaybackScene updates: a finished seek marks the scene,
 * clears shown chat and moves the scheduler, while progress goes to onPlayProgress.
 */
package com.briretec.live.scene.base;

import com.briretec.live.view.ControlView;
import com.taobao.diandian.util.LogFacade;

class PlaybackSeekListener implements ControlView.SeekListener {
    final PlaybackScene owner;

    PlaybackSeekListener(PlaybackScene owner) {
        this.owner = owner;
    }

    @Override
    public void onPositionChanged(long progress) {
        LogFacade.info("playback", "onSeekEnd = " + progress);
        owner.seekEnded = true;
        if (owner.getChatBoxComponent() != null) {
            owner.getChatBoxComponent().clearMessages();
        }
        if (owner.messageManager != null){
            owner.messageManager.seekTo(progress);
        }
    }

    @Override
    public void onProgressChanged(int progress) {
        owner.onPlayProgress(progress);
    }
}
