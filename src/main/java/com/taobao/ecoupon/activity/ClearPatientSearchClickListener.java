/*
 * Sets the patient search input to an empty string and makes the history view visible again, so
 * the cleared box shows the history.
 */
package com.taobao.ecoupon.activity;

import android.view.View;

class ClearPatientSearchClickListener implements View.OnClickListener {
    final SearchPatientActivity activity;

    ClearPatientSearchClickListener(SearchPatientActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.searchInput.setText("");
        activity.historyView.setVisibility(View.VISIBLE);
    }
}
