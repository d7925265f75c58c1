/*
 * Shows a DefaultVideoControllerView's loading indicator when a message with code 1234 arrives.
 */
package com.briretec.player.control;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class DefaultLoadingHandler extends Handler{
    final DefaultVideoControllerView controlView;

    DefaultLoadingHandler(DefaultVideoControllerView controllerView) {
        this.controlView = controllerView;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1234) {
            // Checked when the message is handled, not when sent, so the indicator appears only if
            // playState is still 1 or 3.
            if (controlView.playState == 3
                || controlView.playState == 1) {

                controlView.loadingView.setVisibility(View.VISIBLE);
                controlView.loadingView.show();
            }
        }
    }
}
