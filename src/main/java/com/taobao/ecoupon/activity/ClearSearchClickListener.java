/*
 * Empties the search field of the search activity and makes its history view visible again.
 */
package com.taobao.ecoupon.activity;

import android.view.View;

class ClearSearchClickListener implements View.OnClickListener {
    final SearchActivity activity;

    ClearSearchClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.searchEdit.setText("");
        activity.historyView.setVisibility(View.VISIBLE);
    }
}
