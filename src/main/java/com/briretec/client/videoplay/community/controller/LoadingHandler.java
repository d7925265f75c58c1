/*
 * Handles message 1234, which CommunityVideoControllerView posts when the loading indicator should
 * appear after the configured delay. When the message arrives, the owner's loading view is made
 * visible and shown, but only if the play state is still 3 or 1. Other message codes do nothing
 * beyond the base Handler.
 */
package com.briretec.client.videoplay.community.controller;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class LoadingHandler extends Handler {

    final CommunityVideoControllerView owner;

    LoadingHandler(CommunityVideoControllerView owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1234:
                // Only show the delayed loading indicator while still preparing or buffering
                if (owner.getPlayState() == 3 || owner.getPlayState() == 1) {
                    owner.loadingView.setVisibility(View.VISIBLE);
                    owner.loadingView.show();
                }
                break;
        }
    }
}
