/*
 * Click handler that StreamerScene.initRoom sets on its touch listener. A click hides
 * playerContainer, but only while the scene has a room.
 */
package com.briretec.live.streamer.scene;

import android.view.View;

class OverlayClickListener implements LiveStreamerScene.ClickListener {

    final StreamerScene scene;

    OverlayClickListener(StreamerScene scene) {
        this.scene = scene;
    }

    @Override
    public void onClick() {
        if (scene.room != null) {
            this.scene.playerContainer.setVisibility(View.GONE);
        }
    }
}
