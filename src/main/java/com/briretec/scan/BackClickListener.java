/*
 * Routes a back-button tap to the activity's onBackPressed, which also reports cancellation to the
 * scan callback.
 */
package com.briretec.scan;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final BaseScanActivity activity;

    BackClickListener(BaseScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
