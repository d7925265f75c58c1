/*
 * On click, hides the idle view's network warning and then passes the click to the player of the
 * idle view's controller through onClickPlayer.
 */
package com.briretec.client.videoplay.community.controller;

import android.view.View;

class IdleClickListener implements View.OnClickListener {

    final CommunityIdleView idleView;

    IdleClickListener(CommunityIdleView idleView) {
        this.idleView = idleView;
    }

    @Override
    public void onClick(View v) {
        idleView.netWarning.setVisibility(View.GONE);
        idleView.controller.getPlayer().onClickPlayer();
    }
}
