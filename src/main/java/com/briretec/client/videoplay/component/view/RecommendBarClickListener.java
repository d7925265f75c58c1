/*
 * Forwards a click on the recommend title to the bar's listener, if one is set.
 */
package com.briretec.client.videoplay.component.view;

import android.view.View;

class RecommendBarClickListener implements View.OnClickListener {
    final RecommendBarView owner;

    RecommendBarClickListener(RecommendBarView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener!=null){
            owner.listener.onBarClicked();
        }
    }
}
