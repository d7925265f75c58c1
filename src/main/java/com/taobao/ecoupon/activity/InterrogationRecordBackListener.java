/*
 * Back button click handler that routes to the record screen's onBackPressed, so it behaves like
 * the system back key.
 */
package com.taobao.ecoupon.activity;

import android.view.View;

class InterrogationRecordBackListener implements android.view.View.OnClickListener {
    final InterrogationRecordActivity activity;

    InterrogationRecordBackListener(InterrogationRecordActivity interrogationRecordActivity) {
        activity = interrogationRecordActivity;
    }

    public void onClick(View view) {
        activity.onBackPressed();
    }
}
