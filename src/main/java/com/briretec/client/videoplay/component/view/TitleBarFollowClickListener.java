/*
 * Forwards a click on the follow button to the title bar's listener, doing nothing while none is
 * set.
 */
package com.briretec.client.videoplay.component.view;

import android.view.View;

class TitleBarFollowClickListener implements View.OnClickListener {
    final LiveTitleBar owner;

    TitleBarFollowClickListener(LiveTitleBar owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener!=null){
            owner.listener.onFollowClicked();
        }
    }
}
