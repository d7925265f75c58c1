/*
 * Back button click handler for the patient search results screen; it delegates to onBackPressed,
 * so it acts like the system back key.
 */
package com.taobao.ecoupon.activity;

import android.view.View;

class SearchPatientResultBackListener implements android.view.View.OnClickListener {
    final SearchPatientResultActivity activity;

    SearchPatientResultBackListener(SearchPatientResultActivity searchPatientResultActivity) {
        activity = searchPatientResultActivity;
    }

    public void onClick(View view) {
        activity.onBackPressed();
    }
}
