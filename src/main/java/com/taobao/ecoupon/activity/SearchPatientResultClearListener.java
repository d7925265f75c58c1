/*
 * Clear button handler that empties the search field of the patient search results screen by
 * setting it to an empty string.
 */
package com.taobao.ecoupon.activity;

import android.view.View;

class SearchPatientResultClearListener implements android.view.View.OnClickListener {
    final SearchPatientResultActivity activity;

    SearchPatientResultClearListener(SearchPatientResultActivity searchPatientResultActivity) {
        activity = searchPatientResultActivity;
    }

    public void onClick(View view) {
        activity.searchEdit.setText("");
    }
}
