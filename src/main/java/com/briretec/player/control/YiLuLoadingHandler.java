/*
 * Shows a YiLuVideoControllerView's loading indicator when the delayed message 1234, sent by its
 * setLoadingState, arrives.
 */
package com.briretec.player.control;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class YiLuLoadingHandler extends Handler{
    final YiLuVideoControllerView controlView;

    YiLuLoadingHandler(YiLuVideoControllerView controllerView) {
        this.controlView = controllerView;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1234) {
            // Checked at delivery, so if playState left 1 or 3 during the delay the indicator
            // stays hidden.
            if (controlView.playState == 3
                || controlView.playState == 1) {

                controlView.loadingView.setVisibility(View.VISIBLE);
                controlView.loadingView.show();
            }
        }
    }
}
