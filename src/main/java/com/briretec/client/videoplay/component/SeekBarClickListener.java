/*
 * Ignores clicks; being registered still makes the seek bar frame clickable, so it consumes taps
 * there.
 */
package com.briretec.client.videoplay.component;

import android.view.View;

class SeekBarClickListener implements View.OnClickListener {

    final PlayControllerComponent controller;

    SeekBarClickListener(PlayControllerComponent controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        //ignore
    }
}
