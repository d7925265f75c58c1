/*
 * View click handler that calls the scene's streamer.onDone(). It does nothing while the scene has
 * no streamer.
 */
package com.briretec.live.streamer.scene;

import android.view.View;

class SceneClickListener implements View.OnClickListener {

    final LiveStreamerScene scene;

    SceneClickListener(LiveStreamerScene scene) {
        this.scene = scene;
    }


    @Override
    public void onClick(View view) {
        if (scene.streamer != null) {
            this.scene.streamer.onDone();
        }
    }
}
