/*
 * Passes a click to the player of the idle view's controller through onClickPlayer and leaves the
 * network warning as it is.
 */
package com.briretec.client.videoplay.community.controller;

import android.view.View;

class IdleTapListener implements View.OnClickListener {

    final CommunityIdleView idleView;

    IdleTapListener(CommunityIdleView idleView) {
        this.idleView = idleView;
    }

    @Override
    public void onClick(View v) {
        idleView.controller.getPlayer().onClickPlayer();
    }
}
