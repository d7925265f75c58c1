/*
 * Click listener that passes each click, with the clicked view, to the activity's
 * onRefreshBtnClicked.
 */
package com.briretec.client.base;

import android.view.View;

class ActivityRefreshListener implements View.OnClickListener {
    final AHBaseActivity activity;

    ActivityRefreshListener(AHBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onRefreshBtnClicked(v);
    }
}
