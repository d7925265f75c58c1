/*
 * Runs when a track picked in selectMusic has been prepared. It resets the selection state to 0
 * and sends code 1030 to the content view.
 */
package com.briretec.video.business.music;

import com.briretec.video.business.music.audio.Listener;

class MusicPlayCallback implements Listener {

    final AHMusicController controller;

    MusicPlayCallback(AHMusicController controller) {
        this.controller = controller;
    }


    @Override
    public void onComplete() {
        controller.notifyTabSelected(0);
        if (controller.contentView != null) {
            controller.contentView.dispatchAction(1030, null, null);
        }
    }
}
