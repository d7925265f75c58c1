/*
 * Closes the screen: a tap on whichever view it is attached to finishes the activity held by the
 * given play controller.
 */
package com.briretec.client.videoplay.component;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final PlayControllerComponent controller;

    CloseClickListener(PlayControllerComponent controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        controller.activity.finish();
    }
}
