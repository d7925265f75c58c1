/*
 * Close button handler that finishes the patient search results screen directly, unlike the back
 * handler, which goes through onBackPressed.
 */
package com.taobao.ecoupon.activity;

import android.view.View;

class SearchPatientResultCloseListener implements android.view.View.OnClickListener {
    final SearchPatientResultActivity activity;

    SearchPatientResultCloseListener(SearchPatientResultActivity searchPatientResultActivity) {
        activity = searchPatientResultActivity;
    }

    public void onClick(View view) {
        activity.finish();
    }
}
