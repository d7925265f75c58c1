package com.briretec.client.videoplay.component.view;

import android.view.View;

/**
 * Forwards throttled taps on the first video to the listener, if one is set.
 */
class RecommendVideo1ClickListener implements View.OnClickListener {
    final RecommendBarView owner;

    RecommendVideo1ClickListener(RecommendBarView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener!=null){
            owner.listener.onVideo1Clicked();
        }
    }
}
