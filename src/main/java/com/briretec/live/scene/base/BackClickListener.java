/*
 * Treats a back click as a refresh request for the owning scene.
 */
package com.briretec.live.scene.base;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final BaseLiveScene scene;
    BackClickListener(BaseLiveScene scene){
        this.scene = scene;
    }

    @Override
    public void onClick(View v) {
        scene.onRefresh();
    }
}
