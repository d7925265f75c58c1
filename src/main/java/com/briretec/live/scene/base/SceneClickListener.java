/*
 * Runs the scene's optional sceneListener on click.
 */
package com.briretec.live.scene.base;

import android.view.View;

class SceneClickListener implements View.OnClickListener {
    final BaseLiveScene scene;
    SceneClickListener(BaseLiveScene scene){
        this.scene = scene;
    }

    @Override
    public void onClick(View v) {
        // Clicks do nothing while sceneListener is null.
        if (scene.sceneListener != null) {
            scene.sceneListener.run();
        }
    }
}
