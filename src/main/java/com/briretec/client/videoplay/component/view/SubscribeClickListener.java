/*
 * Forwards a click on the subscribe button to the bar's listener, doing nothing while none is set.
 */
package com.briretec.client.videoplay.component.view;

import android.view.View;

class SubscribeClickListener implements View.OnClickListener {
    final SubscribeBarView owner;

    SubscribeClickListener(SubscribeBarView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener!=null){
            owner.listener.onSubscribeClicked();
        }
    }
}
