/*
 * Close button handler that finishes the search results screen directly instead of going through
 * onBackPressed.
 */
package com.taobao.ecoupon.activity;

import android.view.View;

class SearchResultCloseListener implements android.view.View.OnClickListener {
    final SearchResultActivity activity;

    SearchResultCloseListener(SearchResultActivity searchResultActivity) {
        activity = searchResultActivity;
    }

    public void onClick(View view) {
        activity.finish();
    }
}
