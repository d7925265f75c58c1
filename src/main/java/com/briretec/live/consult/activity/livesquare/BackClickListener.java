/*
 * Click handler for the back icon that finishes the live square activity it was built with.
 */
package com.briretec.live.consult.activity.livesquare;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final LiveSquareActivity activity;

    BackClickListener(LiveSquareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
