/*
 * Forwards a click on the title bar to its listener, doing nothing while none is set.
 */
package com.briretec.client.videoplay.component.view;

import android.view.View;

class TitleBarClickListener implements View.OnClickListener {
    final LiveTitleBar owner;

    TitleBarClickListener(LiveTitleBar owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener!=null){
            owner.listener.onTitleBarClicked();
        }
    }
}
