/*
 * Forwards a click on the subscribe title text to the bar's listener, doing nothing while none is
 * set.
 */
package com.briretec.client.videoplay.component.view;

import android.view.View;

class SubscribeTitleClickListener implements View.OnClickListener {
    final SubscribeBarView owner;

    SubscribeTitleClickListener(SubscribeBarView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener!=null){
            owner.listener.onSubscribeTitleClicked();
        }
    }
}
